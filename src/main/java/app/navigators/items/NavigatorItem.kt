package app.navigators.items

/**
 * A row of the navigator list: an installed navigator the driver can choose, the divider, or a navigator to get from the store.
 */
sealed class NavigatorItem {
    data class App(val uid: Int, val name: String, val selected: Boolean) : NavigatorItem()
    object Divider : NavigatorItem()
    data class OtherApp(val name: String) : NavigatorItem()
}
