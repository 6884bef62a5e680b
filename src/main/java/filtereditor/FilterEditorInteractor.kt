/*
 * Drives the filter template editor: a MutableStateFlow holding the template is the single
 * editable copy, and each edit, toggle or dialog result replaces it with a modified copy. While
 * active, every template value is mapped into a display state on stateStream, which the view
 * observes. Edit clicks open router dialogs seeded from the current template, and the update
 * methods return false with a toast when they reject input.
 */
package filtereditor

import android.widget.Toast
import app.config.AppConfig
import app.filter.FilterSettings
import app.sheet.BaseController
import util.StringUtils
import by.bertel.berteldriver.R
import com.squareup.otto.Subscribe
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.aldera.hivetaxidriverapp.domain.bus.BusUpdateSessionConfig
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import ru.aldera.hivetaxidriverapp.ribs.driverplans.getNumberFormat
import ru.aldera.hivetaxidriverapp.ribs.filtereditor.FilterEditorRouter
import java.math.RoundingMode

class FilterEditorInteractor(
    private val enabled: Boolean,
    template: FilterSettings.FilterTemplate,
    private val callback: FilterEditorCallback,
    private val config: AppConfig,
    private val bus: HiveBus
) : BaseController(), FilterEditorPresenter {
    private val templateFlow = MutableStateFlow(template)
    /**
     * Seeded from the initial template so a state exists before didBecomeActive starts remapping.
     */
    override val stateStream = MutableStateFlow(template.mapTemplateToState())

    private val filterEditorRouter: FilterEditorRouter
        get() = requireRouter()

    /**
     * A null enabled field means the config turns that filter off, otherwise it carries the
     * template flag; any payment type other than cash maps to 1.
     */
    private fun FilterSettings.FilterTemplate.mapTemplateToState(): FilterEditorState {

        this.apply {
            return FilterEditorState(
                name = name,
                costEnabled = if (config.showCostFilter()) showCost else null,
                distance = distance.toString(),
                distanceEnabled = if (config.showDistanceFilter()) showDistance else null,
                cost = cost.toString()
                        .toBigDecimal()
                        .run {
                            val currencySymbol = config.currencySymbol
                            val formattedString =
                                getNumberFormat().format(this.setScale(2, RoundingMode.HALF_UP))
                            with(StringBuilder(formattedString)) {
                                // pad a single fraction digit to two digits
                                if (formattedString.length > 1) {
                                    // The length check keeps size - 2 in range; a result with one
                                    // fraction digit, such as 12,5, becomes 12,50.
                                    if (formattedString.toCharArray()
                                            .run {
                                                get(size - 2) == ','
                                                        ||
                                                        get(size - 2) == '.'
                                            }
                                    ) {
                                        append("0")
                                    }
                                }
                                // With a symbol the text reads e.g. 12,50 followed by a space and
                                // the symbol; without one there is no suffix.
                                if (currencySymbol != null) {
                                    append(" ".plus(currencySymbol))
                                }
                                toString()
                            }
                        },
                paymentEnabled = if (config.paymentFilterEnabled()) showPayment else null,
                // 0 = cash, 1 = cashless
                paymentType = if (paymentType == "cash") 0 else 1
            )
        }

    }

    override fun isEnabled(): Boolean = enabled

    override fun onCostEditClicked() {
        filterEditorRouter.showCostDialog(templateFlow.value.cost.toString())
    }

    override fun didBecomeActive() {
        bus.register(this)
        // A StateFlow emits its current value on collection, so the state is remapped at once and
        // after each template change until the viewState scope ends.
        templateFlow.onEach {
            stateStream.value = it.mapTemplateToState()
        }
            .launchIn(viewState)
    }

    override fun onNameEditClicked() {
        filterEditorRouter.showNameDialog(templateFlow.value.name)
    }

    override fun toggleCost() {
        // Reads the current template and writes back a copy with the flag flipped, which the
        // collector turns into a new state.
        templateFlow.value.run {
            templateFlow.value = this.copy(
                showCost = !showCost
            )
        }
    }

    fun updateDistance(rawValue: String): Boolean {
        return try {
            val num = rawValue.toDouble()
            with(templateFlow) {
                value = value.copy(distance = num)
            }
            true
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            filterEditorRouter.showToast(R.string.view_filters_edit_template_wrong_number)
            false
        }
    }

    override fun togglePaymentType() {
        templateFlow.value.run {
            templateFlow.value = this.copy(
                showPayment = !showPayment
            )
        }
    }

    fun updateCost(rawValue: String): Boolean {
        return try {
            // toInt rejects fractional input such as 150.5, taking the same toast-and-false path
            // as distance.
            val num = rawValue.toInt()
            with(templateFlow) {
                value = value.copy(cost = num)
            }
            true
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            filterEditorRouter.showToast(R.string.view_filters_edit_template_wrong_number)
            false
        }
    }


    /**
     * Names that StringUtils.isBlank rejects get an error toast and false; any other name replaces
     * the template name.
     */
    fun updateName(name: String): Boolean = if (StringUtils.isBlank(name)) {
        filterEditorRouter.showToast(R.string.view_filters_edit_template_error_name)
        false
    } else {
        with(templateFlow) {
            value = value.copy(name = name)
        }
        true
    }

    override fun onPaymentTypeClicked() {
        // Preselects the dialog row with the same mapping as the state: cash is 0, any other type
        // 1.
        filterEditorRouter.showPaymentTypeDialog(if (templateFlow.value.paymentType != "cash") 1 else 0)
    }

    fun updatePaymentType(position: Int): Boolean {
        // Position 0 stores cash and every other position cashless, so this accepts any position
        // and always returns true.
        val type = if (position == 0) "cash" else "cashless"
        with(templateFlow) {
            value = value.copy(paymentType = type)
        }
        return true
    }

    override fun onDistanceEditClicked() {
        filterEditorRouter.showDistanceDialog(templateFlow.value.distance.toString())
    }

    override fun toggleDistance() {
        templateFlow.value.run {
            templateFlow.value = this.copy(
                showDistance = !showDistance
            )
        }
    }


    /**
     * Otto delivers this only while registered; a session config update closes the editor.
     */
    @Subscribe
    fun onBusUpdateSessionConfig(event: BusUpdateSessionConfig) {
        filterEditorRouter.navigateBack()
    }

    override fun cancelScope() {
        // Pairs with the register in didBecomeActive so the bus stops delivering events once the
        // scope is cancelled.
        bus.unregister(this)
        super.cancelScope()
    }

    override fun onBackClicked() {
        filterEditorRouter.navigateBack()
    }

    override fun onSaveClicked() {
        templateFlow.value.apply {
            // Checks the raw template flags rather than the config-gated state; with all three off
            // a long toast is shown and nothing is saved.
            if (!showDistance && !showCost && !showPayment) {
                filterEditorRouter.showToast(R.string.alert_error_cost_and_km, length = Toast.LENGTH_LONG)
            } else {
                callback.onFilterSaved(templateFlow.value)
                filterEditorRouter.shouldReattach()
            }
        }
    }

    /**
     * Receives the edited template when onSaveClicked passes its flag check.
     */
    interface FilterEditorCallback {

        fun onFilterSaved(templateFlow: FilterSettings.FilterTemplate)
    }
}
