/*
 * Dialog button that asks UpdateManager to complete the update.
 */
package ru.aldera.hivetaxidriverapp.ribs.main

import dialog.DialogListener
import ru.aldera.hivetaxidriverapp.utils.UpdateManager

internal object UpdateListener : DialogListener.ButtonCallback {

    override fun onClick() {
        UpdateManager.completeUpdate()
    }
}
