/*
 * Declares what the navigators screen needs: reading the items and selection, selecting, going
 * back and opening a market page.
 */
package app.navigators

import app.navigators.items.NavigatorItem
import app.sheet.BaseContract

interface NavigatorsView : BaseContract {
    fun getSelectedPosition(): Int
    fun getNavigatorsList(): List<NavigatorItem>
    fun selectNavigator(selectedPosition: Int)
    fun goBack()
    fun openMarketPage(position: Int)
}
