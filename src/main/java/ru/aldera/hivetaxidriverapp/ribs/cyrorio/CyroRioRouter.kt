/*
 * Opens and closes the CyroRio flow's child screens (tariffs, options and BribeRen) on the shared
 * Navigation stack. Each show method first looks for the child on the stack by its class simple
 * name, so calling it again while that screen is open changes nothing. Otherwise it builds the
 * child from this component's builders, gives it this router's interactor as dependency or
 * callback so the child can report back, links the child's interactor to its router and pushes it.
 */
package ru.aldera.hivetaxidriverapp.ribs.cyrorio

import cyrorio.CyroRioComponent
import cyrorio.CyroRioPresenter
import app.sheet.Router
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_ClientTariff
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_ClientTariffOption
import ru.aldera.hivetaxidriverapp.ribs.briberen.BribeRenRouter
import ru.aldera.hivetaxidriverapp.ribs.freerideoptions.CyroRioOptionsRouter
import ru.aldera.hivetaxidriverapp.ribs.freeridetariffs.CyroRioTariffsRouter

class CyroRioRouter(component: CyroRioComponent) : Router<CyroRioPresenter, CyroRioComponent>(component) {

    override fun getFlags(): Byte {
        return 1
    }

    /**
     * Closes the child screens by class simple name, pops back to this router, then closes the
     * flow's own viewless router.
     */
    fun closeCyroRioScreens() {
        Navigation.remove(CyroRioTariffsRouter::class.java.simpleName)
        Navigation.remove(CyroRioOptionsRouter::class.java.simpleName)
        Navigation.remove(BribeRenRouter::class.java.simpleName)
        // Child screens are removed by name first, then the stack is popped down to this router
        // and only then is this router itself removed.
        Navigation.popUntil(this)
        Navigation.remove(this)
    }

    fun showCyroRioTariffs(tariffsList: List<WS_ClientTariff>) {
        // When the tariffs screen is already open, the new tariffsList is ignored and the existing
        // screen keeps its data.
        val alreadyPresents = Navigation.contains(CyroRioTariffsRouter::class.java.simpleName)
        if (!alreadyPresents) {
            val component = this.component.getCyroRioTariffsComponentBuilder()
                    .setTariffsList(tariffsList)
                    .setDependency(interactor)
                    .build()
            val router = CyroRioTariffsRouter(component)
            // The child's interactor is linked to its router before the router goes on the stack.
            router.interactor.attachRouter(router)
            Navigation.push(router, false)
        }
    }

    fun showCyroRioOptions(optionsList: List<WS_ClientTariffOption>) {
        // Same guard as for tariffs: an optionsList passed while the options screen is open is not
        // applied.
        val alreadyPresents = Navigation.contains(CyroRioOptionsRouter::class.java.simpleName)
        if (!alreadyPresents) {
            val component = this.component.getCyroRioOptionsComponentBuilder()
                    .setDependency(interactor)
                    .setOptionsList(optionsList)
                    .build()
            val router = CyroRioOptionsRouter(component)
            router.interactor.attachRouter(router)
            Navigation.push(router, false)
        }
    }

    fun showBribeRen(addressesList: ArrayList<WS_Address>) {
        val alreadyPresents = Navigation.contains(BribeRenRouter::class.java.simpleName)
        if (alreadyPresents) return
        // The BribeRen component is built with enabled set to false, the given addresses and this
        // router's interactor as callback.
        val component = component.getBuilder2()
                .setEnabled(false)
                .setAddresses(addressesList)
                .setCallback(interactor)
                .build()
        val router = BribeRenRouter(component)
        router.interactor.attachRouter(router)
        // Unlike the tariffs and options screens, this child's interactor gets didBecomeActive
        // called here, before the push.
        router.interactor.didBecomeActive()
        Navigation.push(router, false)
    }
}
