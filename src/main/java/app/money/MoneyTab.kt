package app.money

import androidx.annotation.StringRes
import by.bertel.berteldriver.R

enum class MoneyTab(@StringRes val title: Int) {
    SEND_MONEY(R.string.money_send_money),
    HISTORY(R.string.money_history),
    TRANSACTIONS(R.string.money_transactions),
    WITHDRAWAL(R.string.money_withdrawal),
    TOP_UP(R.string.money_top_up);

    fun actionFor(): MoneyAction? = MoneyAction(this, title)
}

/** A tab's button: the tab it opens and its label. */
data class MoneyAction(val tab: MoneyTab, @StringRes val title: Int)
