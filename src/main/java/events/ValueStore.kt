package events

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * A flow of values handed in from code that is not suspending (adapters, listeners); collectors see each value once.
 */
class ValueStore<T>(internal val shared: MutableSharedFlow<T> = MutableSharedFlow(extraBufferCapacity = 64)) : Flow<T> by shared

fun <T> ValueStore<T>.emit(value: T) {
    shared.tryEmit(value)
}
