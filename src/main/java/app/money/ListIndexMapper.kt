/*
 * Maps a list index to mapper's result for that item.
 */
package app.money

class ListIndexMapper<T, R>(
    private val mapper: (T) -> R,
    private val items: List<T>,
) : (Int) -> R {
    override fun invoke(index: Int): R = mapper(items[index])
}
