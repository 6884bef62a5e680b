/*
 * Wraps a plain lambda as a dialog's primary-button listener, running it on each click.
 */
package ru.aldera.hivetaxidriverapp.ribs.taximeterhive

import dialog.DialogListener

class DeclineCallback(private val callback: () -> Unit) : DialogListener.Primary {
    override fun onClick() {
        callback()
    }
}
