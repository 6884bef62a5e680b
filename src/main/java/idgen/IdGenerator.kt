package idgen

import kotlin.random.Random

/** Notification ids drawn at random from [origin, bound). */
class IdGenerator(private val bound: Int, private val origin: Int) {
    fun nextId(): Int = Random.nextInt(origin, bound)
}
