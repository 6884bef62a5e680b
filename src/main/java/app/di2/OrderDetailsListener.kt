/*
 * Contract that gives the view the order id and a back action.
 */
package app.di2

import app.sheet.BaseContract

interface OrderDetailsListener: BaseContract {
    fun back()
    val order_id: Long
}
