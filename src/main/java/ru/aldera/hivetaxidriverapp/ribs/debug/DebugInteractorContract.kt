/*
 * Declares the single goBack action the debug view calls on its model.
 */
package ru.aldera.hivetaxidriverapp.ribs.debug

import app.sheet.BaseContract

interface DebugInteractorContract : BaseContract {
    fun goBack()
}
