/*
 * Builds the ticket list screen's view and opens its child screens. Each open* method builds a
 * child router from a builder on this router's component, which is cast to that builder's provider
 * interface. Most of them also pass this router's interactor, cast to the child's callback or
 * listener interface, so results flow back to it. The new router is then attached to its own
 * interactor and handed to Navigation, which pushes it as a screen or shows it as an overlay.
 * showLocationError is the only UI this router draws itself.
 */
package ru.aldera.hivetaxidriverapp.ribs.obnobex

import prinono.addresses.PrinonoAddressesBuilderProvider
import prinono.addresses.PrinonoAddressesInteractor
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import by.bertel.berteldriver.R
import com.google.android.material.snackbar.Snackbar
import createticket.HitchhikeCreateTicketBuilderProvider
import ribs.hitchhikecreateticket.interactor.PrinonoCreateTicketInteractor
import ui.binding.HitchhikeTicketsBinding
import datepicker.DatePickerComponentBuilder
import datepicker.DatePickerInteractor
import app.theme.isLightTheme
import prinono.ObnoBexComponent
import app.obnobex.interactor.ObnoBexInteractor
import app.obnobex.interactor.ObnoBexView2
import selribex.SelriBexParentComponent
import camera.CameraState
import org.joda.time.LocalDate
import org.joda.time.LocalTime
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.datepicker.DatePickerRouter
import ru.aldera.hivetaxidriverapp.ribs.hitchhikeaddresses.PrinonoAddressesRouter
import ru.aldera.hivetaxidriverapp.ribs.hitchhikecreateticket.PrinonoCreateTicketRouter
import ru.aldera.hivetaxidriverapp.ribs.selribex.SelriBexRouter
import ru.aldera.hivetaxidriverapp.ribs.hitchhiketicketinfo.PrinonoTicketInfoRouter
import ru.aldera.hivetaxidriverapp.ribs.hitchhiketickettags.PrinonoTicketTagsRouter
import ru.aldera.hivetaxidriverapp.ribs.timepicker.TimePickerRouter
import app.trip.BuilderProvider
import prinono.tickettags.TicketTagsBuilderHolder
import prinono.tickettags.TicketTagsPresenter
import timepicker.TimePickerComponentProvider
import timepicker.TimePickerInteractor

class ObnoBexRouter(
    component: ObnoBexComponent
) : BaseViewRouter<ObnoBexView, ObnoBexView2, ObnoBexInteractor, ObnoBexComponent>(component) {

    /**
     * Pops this router off the Navigation stack before agreeing to reattach, so it is not left in
     * the stack twice.
     */
    override fun shouldReattach(): Boolean {
        Navigation.pop(this)
        return true
    }

    override fun createView(parentViewGroup: ViewGroup): ObnoBexView {
        // Passes false for attachToParent, so the view is only inflated here and is not added to
        // parentViewGroup.
        val binding = HitchhikeTicketsBinding.inflate(LayoutInflater.from(parentViewGroup.getContext()), parentViewGroup, false)
        val viewModel = this.viewModel

        return ObnoBexView(binding, viewModel, parentViewGroup.getContext())
    }

    /**
     * Opens ticket details with type 0 and no listener, so this screen gets no result back from
     * it.
     */
    fun openTicketInfo(ticketId: Long, clientId: Long) {
        val router = PrinonoTicketInfoRouter(
            (componentInstance as BuilderProvider).ticketInfoBuilder
                .type(0)
                .ticketId(ticketId)
                .clientId(clientId)
                .listener(null)
                .build()
        )
        // Activates the interactor before the push, so the child is live by the time it is shown.
        val routerInteractor = router.interactor
        routerInteractor.attachRouter(router)
        routerInteractor.didBecomeActive()
        Navigation.push(router)
    }

    /**
     * The draft goes to the create-ticket screen. This router's interactor receives the selection,
     * and the cast throws if it does not implement SelectionListener.
     */
    fun openCreateTicket(args: PrinonoCreateTicketInteractor.TicketDraft) {
        val router = PrinonoCreateTicketRouter(
            (componentInstance as HitchhikeCreateTicketBuilderProvider).createTicketBuilder
                .draft(args)
                .listener(interactor as PrinonoCreateTicketInteractor.SelectionListener?)
                .build()
        )
        val routerInteractor = router.interactor
        routerInteractor.attachRouter(router)
        routerInteractor.didBecomeActive()
        Navigation.push(router)
    }

    /**
     * A null date is passed on unchanged to the picker builder. The result comes back through the
     * interactor's DatePickerCallback.
     */
    fun openDatePicker(date: LocalDate?) {
        val router = DatePickerRouter(
            (componentInstance as DatePickerComponentBuilder).datePickerBuilder()
                .date(date)
                .callback(interactor as DatePickerInteractor.DatePickerCallback?)
                .build()
        )
        // The interactor is attached but not activated here, unlike in openTicketInfo and
        // openCreateTicket.
        router.interactor.attachRouter(router)
        Navigation.push(router)
    }

    /**
     * The type byte and camera position are handed to the addresses screen. The non-null cast
     * requires the interactor to implement AddressCallback.
     */
    fun openAddresses(type: Byte, locationPoint: CameraState) {
        val router = PrinonoAddressesRouter(
            (componentInstance as PrinonoAddressesBuilderProvider).addressesBuilder
                .callback(interactor as PrinonoAddressesInteractor.AddressCallback)
                .type(type)
                .locationPoint(locationPoint)
                .build()
        )
        router.interactor.attachRouter(router)
        Navigation.push(router)
    }

    /**
     * Opens the history screen for one ticket, or with a null id. No callback is wired, so nothing
     * flows back.
     */
    fun openHistory(ticketId: Long?) {
        val router = SelriBexRouter(
            (componentInstance as SelriBexParentComponent).selriBexBuilder()
                .ticketId(ticketId)
                .build()
        )
        val routerInteractor = router.interactor
        routerInteractor.attachRouter(router)
        routerInteractor.didBecomeActive()
        Navigation.push(router)
    }

    /**
     * Uses Navigation.show with true rather than push, so tags open as an overlay. The selected
     * tags come back via TicketTagsCallback.
     */
    fun openTicketTags(tags: List<String>?) {
        val router = PrinonoTicketTagsRouter(
            (componentInstance as TicketTagsBuilderHolder).ticketTagsBuilder()
                .tags(tags)
                .callback(interactor as TicketTagsPresenter.TicketTagsCallback)
                .build()
        )
        router.interactor.attachRouter(router)
        Navigation.show(router, true)
    }

    /**
     * Also shown as an overlay, but with false as the second argument. The title string is read
     * from Navigation's context, not from the view.
     */
    fun openTimePicker(time: LocalTime?) {
        val router = TimePickerRouter(
            (componentInstance as TimePickerComponentProvider).timePickerBuilder()
                .title(Navigation.context.getString(R.string.prinono_time_picker_title))
                .time(time)
                .callback(interactor as TimePickerInteractor.TimePickerCallback?)
                .build()
        )
        router.interactor.attachRouter(router)
        Navigation.show(router, false)
    }

    /**
     * Does nothing when no view is currently attached, so calling it while detached is harmless.
     */
    fun showLocationError() {
        val view = currentView

        if (view == null) return

        val context = view.context
        val isLightTheme: Boolean = isLightTheme(context)

        // The colours come from the opposite palette. A light theme gets the dark-theme text and
        // toolbar background, and a dark theme gets the light ones.
        Snackbar.make(view, R.string.prinono_location_error, Snackbar.LENGTH_LONG)
            .setTextColor(
                if (isLightTheme) ContextCompat.getColor(context, R.color.color_text_primary_dark_theme) else ContextCompat.getColor(
                    context,
                    R.color.color_text_primary_light_theme
                )
            )
            .setBackgroundTint(
                if (isLightTheme) ContextCompat.getColor(context, R.color.color_background_toolbar_dark_theme) else ContextCompat.getColor(
                    context,
                    R.color.color_background_toolbar_light_theme
                )
            )
            .show()
    }
}
