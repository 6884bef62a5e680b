/*
 * Dialog button that sends the WSOrderUnderway socket request for the order id it was created
 * with.
 */
package ru.aldera.hivetaxidriverapp.ribs.main

import dialog.DialogListener
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrderUnderway

internal class OrderUnderwayListener(
    private val orderId: Long
) : DialogListener.ButtonCallback {

    override fun onClick() {
        WSOrderUnderway.request(orderId)
    }
}
