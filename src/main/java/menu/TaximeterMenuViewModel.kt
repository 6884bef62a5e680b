package menu

import app.sheet.BaseContract

interface TaximeterMenuViewModel : BaseContract {
    val orderId: Long
    /** The menu's component: it builds the order details and route editor screens the menu opens. */
    val component: TaximeterMenuComponent
    fun onBackPressed()
}
