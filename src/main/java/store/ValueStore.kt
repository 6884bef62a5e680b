package store

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * A screen's state: its start value, if it has one, until another is emitted; a collector gets the current value first,
 * then each new one.
 */
class ValueStore<T> private constructor(private val shared: MutableSharedFlow<T>) {
    constructor() : this(MutableSharedFlow(replay = 1))
    constructor(value: T) : this(MutableStateFlow(value))

    /** The current value, null before the first. */
    val value: T? get() = shared.replayCache.lastOrNull()

    suspend fun emit(value: T) = shared.emit(value)

    fun asSharedFlow() = shared.asSharedFlow()
}
