/*
 * Handles the debug screen's back action by closing its router through Navigation. The router is
 * looked up with requireRouter on every access rather than stored.
 */
package ru.aldera.hivetaxidriverapp.ribs.debug

import androidx.compose.runtime.internal.StabilityInferred
import app.sheet.BaseController
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

@StabilityInferred(parameters = 0)
class DebugInteractor : BaseController(), DebugInteractorContract {
    private val router get() = requireRouter<DebugRouter>()

    override fun goBack() {
        (router as DebugRouter).let { r -> Navigation.closeRouter(r) }
    }
}
