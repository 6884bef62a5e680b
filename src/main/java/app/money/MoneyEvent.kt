package app.money

/** What the money screen sends to its presenter. */
sealed interface MoneyEvent

object BackClick : MoneyEvent

object RefreshBalance : MoneyEvent

data class ItemClick(val tab: MoneyTab) : MoneyEvent
