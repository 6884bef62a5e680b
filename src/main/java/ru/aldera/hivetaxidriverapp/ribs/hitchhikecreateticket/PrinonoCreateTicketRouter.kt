/*
 * Builds the create-ticket bottom sheet and opens child screens over it: date, time, address, car
 * and tag pickers, plus text dialogs for the comment and the cost. Each show method casts
 * component to the builder provider it needs and interactor to the matching callback, so what the
 * child picks goes back to this screen's interactor. Each new child router is attached to its own
 * interactor and only then handed to Navigation by push or show. Snackbar errors use the opposite
 * theme's colours so they contrast with the sheet.
 */
package ru.aldera.hivetaxidriverapp.ribs.hitchhikecreateticket

import android.text.InputFilter
import android.text.InputType
import android.text.Spanned
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat

import app.prinono.cars.PrinonoCarsBuilder
import app.prinono.cars.PrinonoCarsComponent
import app.prinono.cars.PrinonoCarsPresenter
import camera.CameraState
import app.sheet.Router
import app.sheet.ViewGroupContract
import app.theme.isLightTheme

import by.bertel.berteldriver.R

import com.google.android.material.snackbar.Snackbar

import prinono.addresses.PrinonoAddressesBuilderProvider
import prinono.addresses.PrinonoAddressesComponent
import prinono.addresses.PrinonoAddressesInteractor

import prinono.tickettags.TicketTagsBuilderHolder
import prinono.tickettags.TicketTags
import prinono.tickettags.TicketTagsPresenter

import org.joda.time.LocalDate
import org.joda.time.LocalTime

import createticket.HitchhikeCreateTicketComponent
import ribs.hitchhikecreateticket.interactor.PrinonoCreateTicketInteractor
import ribs.hitchhikecreateticket.interactor.CheckChangeHandler

import datepicker.DatePickerComponent
import datepicker.DatePickerComponentBuilder
import datepicker.DatePickerInteractor

import editdialog.EditDialogArgs
import editdialog.EditDialogBuilder
import editdialog.EditDialogInteractor
import editdialog.EditDialogParentComponent

import timepicker.TimePickerComponent
import timepicker.TimePickerComponentProvider
import timepicker.TimePickerInteractor
import timepicker.TimePickerPresenter

import ui.binding.HitchhikeCreateTicketBinding

import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.rest.prinono.models.CarInfo
import ru.aldera.hivetaxidriverapp.ribs.datepicker.DatePickerRouter
import ru.aldera.hivetaxidriverapp.ribs.editdialog.EditDialogRouter
import ru.aldera.hivetaxidriverapp.ribs.hitchhikeaddresses.PrinonoAddressesRouter
import ru.aldera.hivetaxidriverapp.ribs.hitchhikecars.PrinonoCarsRouter
import ru.aldera.hivetaxidriverapp.ribs.hitchhiketickettags.PrinonoTicketTagsRouter
import ru.aldera.hivetaxidriverapp.ribs.timepicker.TimePickerRouter

@StabilityInferred(parameters = 0)
class PrinonoCreateTicketRouter(
    component: HitchhikeCreateTicketComponent
) : BaseViewRouter<PrinonoCreateTicketView, CheckChangeHandler, PrinonoCreateTicketInteractor, HitchhikeCreateTicketComponent>(component) {

    /**
     * The inflated binding is not attached to the parent here, and the sheet gets this router's
     * viewModel, typed as CheckChangeHandler.
     */
    public override fun createView(parentViewGroup: ViewGroup): ViewGroupContract =
        PrinonoCreateTicketView(
            viewBinding = HitchhikeCreateTicketBinding.inflate(
                LayoutInflater.from(parentViewGroup.context),
                parentViewGroup,
                false
            ),
            viewModel = viewModel,
            context = parentViewGroup.context
        )

    /**
     * With no current view the router detaches itself; otherwise the open sheet toggles between
     * expanded and collapsed. It returns true in both cases.
     */
    override fun shouldReattach(): Boolean {
        val sheet = this.currentView as PrinonoCreateTicketView?
        if (sheet == null) {
            Navigation.detach(this)
        } else {
            sheet.toggleExpanded()
        }

        return true
    }

    fun showDatePicker(date: LocalDate?) {
        // Both casts throw ClassCastException unless the component and the interactor implement
        // these types; the chosen date reaches the interactor through DatePickerCallback.
        val parentComponent = component as DatePickerComponentBuilder
        val callback = interactor as DatePickerInteractor.DatePickerCallback
        val datePickerComponent = parentComponent
            .datePickerBuilder()
            .date(date)
            .callback(callback)
            .build()
        val router: Router<DatePickerInteractor, DatePickerComponent> = DatePickerRouter(datePickerComponent)
        // The child interactor gets its router before Navigation.push puts it on screen; every
        // show method below keeps this order.
        router.interactor.attachRouter(router)
        Navigation.push(router)
    }

    /**
     * addressType and locationPoint go unchanged to the addresses builder, and the pick returns
     * through AddressCallback on the interactor.
     */
    fun showAddressPicker(addressType: Byte, locationPoint: CameraState) {
        val parentComponent = component as PrinonoAddressesBuilderProvider
        val callback = interactor as PrinonoAddressesInteractor.AddressCallback
        val addressesComponent = parentComponent.addressesBuilder
            .callback(callback)
            .type(addressType)
            .locationPoint(locationPoint)
            .build()
        val router: Router<PrinonoAddressesInteractor, PrinonoAddressesComponent> =
            PrinonoAddressesRouter(addressesComponent)
        router.interactor.attachRouter(router)
        Navigation.push(router)
    }

    /**
     * The cars sheet only offers availableCars, and the chosen one comes back through
     * CarSelectedListener on the interactor.
     */
    fun showCarsPicker(availableCars: List<CarInfo>) {
        val parentComponent = component as PrinonoCarsComponent
        val callback = interactor as PrinonoCarsPresenter.CarSelectedListener
        val carsComponent = parentComponent.carsBuilder()
            .availableCars(availableCars)
            .callback(callback)
            .build()
        val router: Router<PrinonoCarsPresenter, PrinonoCarsBuilder> = PrinonoCarsRouter(carsComponent)
        router.interactor.attachRouter(router)
        Navigation.push(router)
    }

    fun showCommentDialog(s: String?) {
        // The !! throws NullPointerException if no activity is current, because the title comes
        // from its resources.
        val activity = Navigation.currentActivity!!
        val title: String = activity.getString(R.string.prinono_create_ticket_comment)
        val submitAction = object : EditDialogArgs.SubmitAction {
            // Every submitted text goes straight to setComment, and the action always returns
            // true.
            override fun onSubmit(rawValue: String): Boolean {
                (this@PrinonoCreateTicketRouter.interactor as PrinonoCreateTicketInteractor)
                    .setComment(rawValue)
                return true
            }
        }
        val args = EditDialogArgs.create(
            dialogTitle = title,
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE,
            defaultText = s,
            editTextStyler = {
                it.setLines(3)
                it.setMaxLines(5)
            },
            onOkAction = submitAction
        )
        val parentComponent = component as EditDialogParentComponent
        val dialogComponent = parentComponent.builder().args(args).build()
        val router: Router<EditDialogInteractor, EditDialogBuilder> = EditDialogRouter(dialogComponent)
        // The tag tells this dialog apart from the cost dialog, which is built the same way.
        router.setTag("PickCommentDialog")
        router.interactor.attachRouter(router)
        Navigation.push(router)
    }

    fun showCostDialog(s: String?) {
        val activity = Navigation.currentActivity!!
        val title: String = activity.getString(R.string.prinono_create_ticket_cost)
        val submitAction = object : EditDialogArgs.SubmitAction {
            override fun onSubmit(rawValue: String): Boolean {
                // The raw text goes to setCostText unparsed; the only checks are
                // CostInputFilter's, made while typing.
                val costText = rawValue
                (this@PrinonoCreateTicketRouter.interactor as PrinonoCreateTicketInteractor)
                    .setCostText(costText)
                return true
            }
        }
        val filters = arrayOf<InputFilter>(CostInputFilter())
        val args = EditDialogArgs.create(
            dialogTitle = title,
            inputType = InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_CLASS_NUMBER,
            defaultText = s,
            filters = filters,
            onOkAction = submitAction
        )
        val parentComponent = component as EditDialogParentComponent
        val dialogComponent = parentComponent.builder().args(args).build()
        val router: Router<EditDialogInteractor, EditDialogBuilder> = EditDialogRouter(dialogComponent)
        router.setTag("PickCostDialog")
        router.interactor.attachRouter(router)
        Navigation.push(router)
    }

    // Rejects a leading zero or separator, a third decimal digit and input past seven characters.
    class CostInputFilter internal constructor() : InputFilter {
        /**
         * The return value replaces the typed text: an empty string drops the keystroke and source
         * keeps it.
         */
        override fun filter(
            source: CharSequence?,
            start: Int,
            end: Int,
            dest: Spanned?,
            dstart: Int,
            dend: Int
        ): CharSequence {
            // Only an empty field checks the first input. A lone "0", "." or "," is dropped, so
            // typing "0.5" stops at the first keystroke.
            if ((dest == null || dest.isEmpty()) && (source?.toString() == "0" || source?.toString() == "." || source?.toString() == ",")) {
                return ""
            } else if (dest == null || dest.isEmpty()) {
                // Any other input into an empty field is kept whole, a multi-character paste
                // included.
                return source ?: ""
            }

            val costText = dest

            // The check only reads dest's last characters, not dstart. For dest "12.34", index 2
            // is '.', so a third decimal digit is dropped. "1234567" has length 7 > 6 and is
            // dropped too. "123456" passes and may grow to seven. Below three characters getOrNull
            // returns null and nothing is rejected.
            return if (costText.getOrNull(costText.length - 3) == '.'
                || costText.getOrNull(costText.length - 3) == ','
                || costText.length > 6
            ) {
                String()
            } else {
                source ?: ""
            }
        }
    }

    /**
     * The tag list can be null and is passed to the builder unchanged; unlike the pushed pickers,
     * this one opens through Navigation.show with true.
     */
    fun showTicketTagsPicker(list: List<String>?) {
        val parentComponent = component as TicketTagsBuilderHolder
        val callback = interactor as TicketTagsPresenter.TicketTagsCallback
        val tagsComponent = parentComponent
            .ticketTagsBuilder()
            .tags(list)
            .callback(callback)
            .build()
        val router: Router<TicketTagsPresenter, TicketTags> = PrinonoTicketTagsRouter(tagsComponent)
        router.interactor.attachRouter(router)
        Navigation.show(router, true)
    }

    fun showTimePicker(time: LocalTime?) {
        val parentComponent = component as TimePickerComponentProvider
        // The title is read from the current activity with !!, so this throws when no activity is
        // current.
        val title: String = Navigation.currentActivity!!.getString(R.string.prinono_time_picker_title)
        val callback = interactor as TimePickerInteractor.TimePickerCallback
        val timePickerComponent = parentComponent.timePickerBuilder()
            .title(title)
            .time(time)
            .callback(callback)
            .build()
        val router: Router<TimePickerInteractor, TimePickerComponent> = TimePickerRouter(timePickerComponent)
        router.interactor.attachRouter(router)
        // The time picker is shown with false, where the tags picker above passes true.
        Navigation.show(router, false)
    }

    /**
     * Nothing is shown when the sheet has no current view. In a light theme the snackbar takes the
     * dark-theme text and toolbar colours, and the other way round.
     */
    fun showErrorMessage() {
        val view = this.currentView as PrinonoCreateTicketView?
        if (view != null) {
            val context = view.context
            val isLight = isLightTheme(context)
            val textColor = if (isLight) {
                ContextCompat.getColor(context, R.color.color_text_primary_dark_theme)
            } else {
                ContextCompat.getColor(context, R.color.color_text_primary_light_theme)
            }
            val backgroundColor = if (isLight) {
                ContextCompat.getColor(context, R.color.color_background_toolbar_dark_theme)
            } else {
                ContextCompat.getColor(context, R.color.color_background_toolbar_light_theme)
            }

            Snackbar.make(view, R.string.prinono_create_ticket_message_error, Snackbar.LENGTH_LONG)
                .setTextColor(textColor)
                .setBackgroundTint(backgroundColor)
                .show()
        }
    }

    /**
     * Same colour choice and null check as showErrorMessage, but a different message.
     */
    fun showLocationError() {
        val view = this.currentView as PrinonoCreateTicketView?
        if (view != null) {
            val context = view.context
            val isLight = isLightTheme(context)
            val textColor = if (isLight) {
                ContextCompat.getColor(context, R.color.color_text_primary_dark_theme)
            } else {
                ContextCompat.getColor(context, R.color.color_text_primary_light_theme)
            }
            val backgroundColor = if (isLight) {
                ContextCompat.getColor(context, R.color.color_background_toolbar_dark_theme)
            } else {
                ContextCompat.getColor(context, R.color.color_background_toolbar_light_theme)
            }

            Snackbar.make(view, R.string.prinono_location_error, Snackbar.LENGTH_LONG)
                .setTextColor(textColor)
                .setBackgroundTint(backgroundColor)
                .show()
        }
    }
}
