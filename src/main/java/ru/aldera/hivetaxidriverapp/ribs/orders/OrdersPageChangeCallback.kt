package ru.aldera.hivetaxidriverapp.ribs.orders

import androidx.viewpager2.widget.ViewPager2

/**
 * Colours the tab strip for the page the pager settles on.
 */
class OrdersPageChangeCallback(private val view: OrdersView) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) = view.onTabSelected(position)
}
