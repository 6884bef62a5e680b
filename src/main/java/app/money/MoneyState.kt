package app.money

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/** What the money screen shows: the formatted balance and the tabs, in order. */
data class MoneyState(
    val balance: String,
    val tabs: ImmutableList<MoneyTab> = persistentListOf(),
)
