/*
 * Dismiss callback that stops driving through App, then finishes the current activity when
 * Navigation has one.
 */
package ru.aldera.hivetaxidriverapp.ribs.main

import dialog.DialogListener
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

internal object ExitAppListener : DialogListener.DismissCallback {

    override fun onClick() {
        App.stopDriving()
        Navigation.getActivity()?.finish()
    }
}
