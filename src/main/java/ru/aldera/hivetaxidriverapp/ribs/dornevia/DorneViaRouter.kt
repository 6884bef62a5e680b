/*
 * Creates the DorneVia order-details sheet view and handles reattachment of this router. When a
 * router is reattached and no view exists, it removes itself from Navigation; otherwise it toggles
 * the sheet open or closed.
 */
package ru.aldera.hivetaxidriverapp.ribs.dornevia

import android.view.LayoutInflater
import android.view.ViewGroup
import ui.binding.DorneViaBinding
import app.dornevia.DorneViaComponent
import app.dornevia.DorneViaContract
import app.dornevia.DorneViaInteractor
import app.sheet.ViewGroupContract
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

class DorneViaRouter(component: DorneViaComponent) :
  BaseViewRouter<DorneViaView, DorneViaContract, DorneViaInteractor, DorneViaComponent>(component) {

  override fun createView(parentViewGroup: ViewGroup): ViewGroupContract {
    val binding = DorneViaBinding.inflate(LayoutInflater.from(parentViewGroup.context), parentViewGroup, false)
    return DorneViaView(binding, viewModel, parentViewGroup.context)
  }

  override fun shouldReattach(): Boolean {
    // The nullable cast is safe when there is no view yet. In both branches, true is returned.
    val sheet = currentView as DorneViaView?
    if (sheet == null) {
      Navigation.remove(this)
    } else {
      sheet.toggleExpanded()
    }
    return true
  }
}
