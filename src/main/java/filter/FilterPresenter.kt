/*
 * Drives the filter template list: each change reads settings from SettingsDriver, edits the
 * template list in place, saves it, then emits rows rebuilt from a fresh read through a replaying
 * flow. Toggling, activation and saves of active templates also fire the max-radius and order-view
 * socket requests. Opening the editor and the delete confirmation go through the router, and saves
 * from the editor arrive in onFilterSaved.
 */
package filter

import app.driver.state.SettingsDriver
import app.sheet.BaseController
import app.config.AppConfig
import filtereditor.FilterEditorInteractor
import filtermodel.FilterListItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSAutoOfferSetMaxRadius
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrderViewApply
import ru.aldera.hivetaxidriverapp.ribs.filter.FilterRouter
import app.filter.FilterSettings
import java.util.UUID

class FilterPresenter(
    private val settingsDriver: SettingsDriver,
    private val config: AppConfig,
    private val onFilterStateListener: OnFilterStateListener
) : BaseController(), FilterView2, FilterEditorInteractor.FilterEditorCallback {

    interface OnFilterStateListener {

        fun onFilterStateChanged(enable: Boolean)
    }

    /**
     * Resolved through requireRouter on every access rather than cached.
     */
    private val router: FilterRouter
        get() = requireRouter<FilterRouter>()

    /**
     * A replay of one lets a view that starts collecting late still receive the most recent list.
     */
    private val itemsFlow = MutableSharedFlow<List<FilterListItem>>(replay = 1)

    // Template rows followed by the trailing "add" row.
    private fun List<FilterSettings.FilterTemplate>.toItems() = buildList<FilterListItem> {
            // Each optional field is null unless both the config flag and the template's own show
            // flag are set; payment becomes true for any type other than "cash", and a distance of
            // 5.0 with unit u renders as "5.0 u".
            addAll(
                this@toItems.map { template ->
                    FilterListItem.FilterTemplateItem(
                        id = template.id,
                        name = template.name,
                        cost = template.cost.takeIf { config.costFilterEnabled() && template.showCost }?.toString(),
                        distance = template.distance.takeIf { config.distanceFilterEnabled() && template.showDistance }?.let {
                            "$it ${config.distanceUnit}"
                        },
                        paymentType = template.paymentType.takeIf { config.paymentFilterEnabled() && template.showPayment }
                            ?.let { it != "cash" },
                        isActive = template.isActive
                    )
                }
            )
            add(
                FilterListItem.AddItem
            )
        }

    override fun getItemsFlow(): Flow<List<FilterListItem>> {
        return itemsFlow
    }

    override fun navigateBack() {
        Navigation.detach(router, false)
    }

    override fun addTemplate() {
        // Caps the list at seven templates; at that count the editor is not opened.
        if (settingsDriver.readFilter().templates.size == 7) return
        // The draft is inactive with every filter hidden; masking the UUID bits with
        // Long.MAX_VALUE clears the sign bit, so the id is never negative, e.g. -1 becomes
        // Long.MAX_VALUE.
        router.openFilterEditor(
            true,
            FilterSettings.FilterTemplate(
                id = UUID.randomUUID().mostSignificantBits and Long.MAX_VALUE,
                name = "",
                isActive = false,
                showCost = false,
                cost = 0,
                showDistance = false,
                distance = 0.0,
                showPayment = false,
                paymentType = "cash"
            )
        )
    }

    override fun editTemplate(id: Long) {
        val templates = settingsDriver.readFilter().templates
        // An unknown id does nothing.
        val template = templates.firstOrNull { it.id == id } ?: return
        router.openFilterEditor(
            isNew = false,
            template = template
        )
    }

    /**
     * Saves the flipped flag first, then fires both socket requests, and finally passes the new
     * value, not the old one, to the listener.
     */
    override fun toggleFilter() {
        val settings = settingsDriver.readFilter()
        val enabled = settings.enabled.not()
        settingsDriver.saveFilter(settings.copy(enabled = enabled))
        WSAutoOfferSetMaxRadius.request()
        WSOrderViewApply.request("driver.current")
        onFilterStateListener.onFilterStateChanged(enabled)
    }

    override fun deleteTemplate(id: Long) {
        // Only shows the confirmation with the template's name; nothing is removed here, and
        // unknown ids are ignored.
        val name = settingsDriver.readFilter().templates.firstOrNull { it.id == id }?.name ?: return
        router.showDeleteConfirmation(id, name)
    }

    // Makes the given template the only active one.
    override fun activateTemplate(id: Long) {
        val settings = settingsDriver.readFilter()
        val templates = settings.templates
        // The matching template becomes active and every other active one is cleared.
        for (index in templates.indices.reversed()) {
            val template = templates[index]
            if (template.id == id) {
                templates[index] = template.copy(isActive = true)
            } else if (template.isActive) {
                templates[index] = template.copy(isActive = false)
            }
        }
        // templates is the same list object held by settings, so the in-place edits are what gets
        // saved; if no id matches, every template ends up inactive.
        settingsDriver.saveFilter(settings)
        // The emitted rows come from a fresh read, so they show what saveFilter stored.
        itemsFlow.tryEmit(settingsDriver.readFilter().templates.toItems())
        WSOrderViewApply.request("driver.current")
        WSAutoOfferSetMaxRadius.request()
    }

    override fun isEnabled(): Boolean {
        return settingsDriver.readFilter().enabled
    }

    /**
     * Appends the template when its id is new, otherwise replaces it at its position; socket
     * requests are sent only when the saved template is active.
     */
    override fun onFilterSaved(template: FilterSettings.FilterTemplate) {
        val settings = settingsDriver.readFilter()
        val templates = settings.templates
        val index = templates.indexOfFirst { it.id == template.id }
        if (index == -1) {
            templates.add(template)
        } else {
            templates[index] = template
        }
        settingsDriver.saveFilter(settings)
        itemsFlow.tryEmit(settingsDriver.readFilter().templates.toItems())
        if (template.isActive) {
            WSOrderViewApply.request("driver.current")
            WSAutoOfferSetMaxRadius.request()
        }
    }

    // The last remaining template is never removed; if the active one goes, the first becomes active.
    fun removeTemplate(id: Long) {
        val settings = settingsDriver.readFilter()
        val templates = settings.templates
        if (templates.size == 1) {
            return
        }
        val index = templates.indexOfFirst { it.id == id }
        if (index < 0) {
            return
        }
        val removedTemplate = templates.removeAt(index)
        if (removedTemplate.isActive) {
            // Index 0 exists because the list held at least two templates before removal; e.g.
            // removing an active A from [A, B] makes B active.
            val template = templates[0]
            templates[0] = template.copy(isActive = true)
        }
        settingsDriver.saveFilter(settings)
        itemsFlow.tryEmit(settingsDriver.readFilter().templates.toItems())
    }

    /**
     * Publishes the current list when the presenter becomes active.
     */
    override fun didBecomeActive() {
        itemsFlow.tryEmit(settingsDriver.readFilter().templates.toItems())
    }
}
