/*
 * Controller of the taximeter menu for one order: its menu component comes from the router, and
 * back removes that router from navigation.
 */
package ru.aldera.hivetaxidriverapp.ribs.taximetermenu

import app.sheet.BaseController
import menu.TaximeterMenuComponent
import menu.TaximeterMenuViewModel
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

class QuanetroMenuInteractor(override val orderId: Long) : BaseController(), TaximeterMenuViewModel {
    private val router get() = requireRouter<QuanetroMenuRouter>()

    override val component: TaximeterMenuComponent get() = router.quanetroMenuComponent()

    override fun onBackPressed() {
        Navigation.remove(router)
    }
}
