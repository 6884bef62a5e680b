package events

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * A flow of values handed in from code that is not suspending (adapters, listeners); a collector gets the last value
 * first, then each new one once.
 */
class ValueStore<T>(internal val shared: MutableSharedFlow<T> = MutableSharedFlow(replay = 1, extraBufferCapacity = 64)) : Flow<T> by shared {
    constructor(value: T) : this(MutableStateFlow(value))

    /** The last value handed in, null before the first. */
    val value: T? get() = shared.replayCache.lastOrNull()

    fun asSharedFlow() = shared.asSharedFlow()
}

fun <T> ValueStore<T>.emit(value: T) {
    shared.tryEmit(value)
}
