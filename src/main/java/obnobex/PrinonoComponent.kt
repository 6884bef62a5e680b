package obnobex

import app.config.AppConfig
import dialog.DialogParentComponent
import app.location.LocationTracker
import datepicker.DatePickerComponentBuilder
import editdialog.EditDialogParentComponent
import prinono.ObnoBexComponent
import prinono.ObnoBexComponentImpl
import ru.aldera.hivetaxidriverapp.data.network.rest.prinono.PrinonoApi
import timepicker.TimePickerComponentProvider

/**
 * What the hitchhike (prinono) screens take from the component that opens them: the home component
 * implements the three dependencies and the pickers and dialogs, and every prinono component hands
 * them on to its children.
 */
interface PrinonoComponent : ObnoBexBuilderProvider, DialogParentComponent, DatePickerComponentBuilder,
    TimePickerComponentProvider, EditDialogParentComponent {
    fun prinonoApi(): PrinonoApi
    fun appConfig(): AppConfig
    fun locationTracker(): LocationTracker

    override val obnoBexBuilder: ObnoBexComponent.Builder get() = ObnoBexComponentImpl.Builder(this)
}
