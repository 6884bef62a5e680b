package filter

import app.driver.state.SettingsDriver
import app.config.AppConfig
import dialog.DialogParentComponent
import editdialog.EditDialogParentComponent
import filtereditor.FilterEditorBuilder
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import singlechoice.SingleChoiceDialogComponentProvider
import javax.inject.Provider

/**
 * What the filter sheet and its editor take from the component that opens them.
 */
interface FilterParentComponent : DialogParentComponent, EditDialogParentComponent, SingleChoiceDialogComponentProvider {
    fun settingsDriver(): SettingsDriver
    fun appConfig(): AppConfig
    fun bus(): HiveBus
}

/**
 * Builds the filter sheet's component: a new presenter that reports to the listener set last.
 */
class FilterBuilder(private val parent: FilterParentComponent) : FilterComponent.Builder {

    private lateinit var listener: FilterPresenter.OnFilterStateListener

    override fun setListener(listener: FilterPresenter.OnFilterStateListener): FilterComponent.Builder = apply { this.listener = listener }

    override fun build(): FilterComponent {
        val presenter = FilterPresenterFactory(FilterStability(), Provider { parent.settingsDriver() }, Provider { parent.appConfig() }, Provider { listener }).get()
        return object : FilterComponent, DialogParentComponent by parent {
            override val component = presenter
            override fun createBuilder() = FilterEditorBuilder(parent)
        }
    }
}
