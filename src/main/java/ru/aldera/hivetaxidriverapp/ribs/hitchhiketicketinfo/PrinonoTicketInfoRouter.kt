/*
 * Drives the ticket-info screen by building its bottom-sheet view, handling reattach and opening
 * two child screens through Navigation. showCreateTicket builds a create-ticket router from the
 * component's builder, gives it a draft and this interactor as selection listener, and starts it
 * before it is shown. showCloseTicketDialog shows a confirmation dialog whose primary action runs
 * CloseTicketAction on the IO dispatcher in the interactor's viewState scope. Both methods cast
 * componentInstance and interactor to interfaces that those objects must implement.
 */
package ru.aldera.hivetaxidriverapp.ribs.hitchhiketicketinfo

import android.view.LayoutInflater
import android.view.ViewGroup
import by.bertel.berteldriver.R
import createticket.HitchhikeCreateTicketBuilderProvider
import ribs.hitchhikecreateticket.interactor.PrinonoCreateTicketInteractor
import dialog.DialogBuilder
import dialog.DialogListener
import dialog.DialogParentComponent
import app.dialog.config.DialogConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.sheet.ViewGroupContract
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.driverplans.DefaultDialogRouterFactory
import ru.aldera.hivetaxidriverapp.ribs.hitchhikecreateticket.PrinonoCreateTicketRouter
import app.trip.TicketInfoComponent
import app.trip.TicketInfoInteractor
import app.trip.TripState
import ui.binding.PrinonoTicketInfoBinding

class PrinonoTicketInfoRouter(component: TicketInfoComponent): BaseViewRouter<PrinonoTicketInfoView, TripState, TicketInfoInteractor, TicketInfoComponent>(component) {

    /**
     * When currentView is null the safe call yields null and the router pops itself from
     * Navigation instead of toggling; the result is true in every case.
     */
    override fun shouldReattach(): Boolean {
        (currentView as PrinonoTicketInfoView?)
            ?.toggleExpanded() ?: Navigation.pop(this)
        return true
    }

    /**
     * The binding is inflated with attachToRoot false, so it is not added to parentViewGroup here;
     * the parent's context is used for both inflation and the view.
     */
    override fun createView(parentViewGroup: ViewGroup): ViewGroupContract =
        PrinonoTicketInfoView(
            PrinonoTicketInfoBinding.inflate(
                LayoutInflater.from(parentViewGroup.context),
                parentViewGroup,
                false),
            viewModel,
            parentViewGroup.context)

    fun showCreateTicket(args: PrinonoCreateTicketInteractor.TicketDraft){
        // Either cast throws ClassCastException if the component or interactor does not implement
        // the expected interface.
        val componentBuilder = componentInstance as HitchhikeCreateTicketBuilderProvider
        val listener = interactor as PrinonoCreateTicketInteractor.SelectionListener
        PrinonoCreateTicketRouter(
            componentBuilder.createTicketBuilder
                .draft(args)
                .listener(listener)
                .build())
            .apply {
                // Inside apply, interactor is the new router's interactor, not this one's. It is
                // attached and started before the router is shown.
                interactor.attachRouter(this)
                interactor.didBecomeActive()
            }.also { Navigation.show(it) }
    }

    fun showCloseTicketDialog(){
        // The dialog strings are resolved from Navigation's current context.
        Navigation.currentContext.let {
            // The question is the title, the yes label goes in description and cancel in footer;
            // only the primary action gets a listener here.
            with(DialogConfig(
                title = it.getString(
                    R.string.prinono_ticket_info_dialog_close_ticket_message),
                description = it.getString(R.string.yes),
                footer = it.getString(android.R.string.cancel),
                primaryAction = object : DialogListener.Primary {
                    // CloseTicketAction catches any failure and returns early, so a failed close
                    // leaves the screen unchanged and only a success refreshes it on the main
                    // thread.
                    override fun onClick() {
                        (interactor as TicketInfoInteractor).let { ticketInteractor ->
                            ticketInteractor.viewState.launch(Dispatchers.IO) { CloseTicketAction(ticketInteractor) }
                        }
                    }
                })){
                // The dialog router is created under a fixed tag, attached to its own interactor,
                // then shown.
                DefaultDialogRouterFactory.createRouter(
                    DialogBuilder.build(
                        builder = componentInstance as DialogParentComponent,
                        defaultDialogModel = this),
                    "tag_dialog_close_ticket"
                ).apply {
                    (interactor as DialogListener).attachRouter(this)
                }.also { Navigation.show(it, true) }
            }
        }
    }
}
