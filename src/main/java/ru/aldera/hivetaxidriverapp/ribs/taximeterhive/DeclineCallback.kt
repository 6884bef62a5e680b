package ru.aldera.hivetaxidriverapp.ribs.taximeterhive

import defaultdialog.DefaultDialogInteractor

/**
 * Adapts a plain lambda to DialogListener. onAction runs the lambda with no further checks.
 */
class DeclineCallback(private val callback: () -> Unit) : DefaultDialogInteractor.DialogListener {
    override fun onAction() {
        callback()
    }
}
