/*
 * Runs the driver-plan selection screen. On activation it registers on the event bus and requests
 * the plan list over the socket, and each socket reply then comes back as a bus event that
 * rebuilds or updates the list held in plansState. Selecting a plan opens a dialog whose kind
 * depends on the driver's current activation, and togglePlan sends the activate or deactivate
 * request. Switching plans takes two steps: pendingPlanId is stored, and the new plan is activated
 * only when the deactivation event arrives.
 */
package ru.aldera.hivetaxidriverapp.ribs.driverplans

import app.sheet.BaseController
import com.squareup.otto.Subscribe
import app.config.AppConfig
import app.driver.state.DriverState
import java.math.RoundingMode
import java.util.Collections
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import org.joda.time.Period
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSDriverPlansActivate
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSDriverPlansDeactivate
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSDriverPlansList
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSShiftEnd
import ru.aldera.hivetaxidriverapp.domain.bus.BusDriverPlansActivated
import ru.aldera.hivetaxidriverapp.domain.bus.BusDriverPlansDeactivated
import ru.aldera.hivetaxidriverapp.domain.bus.BusDriverPlansList
import ru.aldera.hivetaxidriverapp.domain.bus.BusShiftEnded
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import store.ValueStore
import tariff.DriverPlanModel

class DriverPlansInteractor(
    private val driverData: DriverState,
    private val config: AppConfig,
    private val bus: HiveBus
) : BaseController(), DriverPlansPresenter {

    private val plansState = ValueStore<List<DriverPlanModel>>()
    private val shiftEndedState = ValueStore<Any>()

    override val plans: Flow<List<DriverPlanModel>> = plansState.asSharedFlow()
    override val shiftEnded: Flow<Any> = shiftEndedState.asSharedFlow()
    /**
     * Nothing here emits into this store after construction, so it reports whether a plan was
     * active when the interactor was created.
     */
    override val hasActivePlan: Flow<Boolean> = ValueStore(driverData.activation != null).asSharedFlow()

    private val planComparator = TariffTitleComparator

    /**
     * Set only when switching plans, and cleared by the deactivation handler after it requests
     * activation.
     */
    private var pendingPlanId: String? = null
    /**
     * Set by togglePlan, so only activations started from this screen close it.
     */
    private var navigateWhenActivated = false

    /**
     * Registering before the request lets onBusUpdateDriverPlansList receive the list reply.
     */
    override fun didBecomeActive() {
        bus.register(this)
        WSDriverPlansList.request()
    }

    override fun cancelScope() {
        bus.unregister(this)
        super.cancelScope()
    }

    override fun selectPlan(driverPlanModel: DriverPlanModel) {
        // For example, with no activation any tap gives OPEN, tapping the active plan gives CLOSE,
        // and tapping any other plan gives CHOOSE_OTHER.
        val action = when {
            driverData.activation == null -> PlanAction.OPEN
            driverData.activation?.driverPlanId == driverPlanModel.id -> PlanAction.CLOSE
            else -> PlanAction.CHOOSE_OTHER
        }

        (requireRouter<DriverPlansRouter>()).showPlanDialog(
            dialogType = action,
            currentTariffName = driverData.activation?.driverPlanName,
            chosenTariffName = driverPlanModel.title,
            planId = driverPlanModel.id
        )
    }

    fun togglePlan(planId: String?) {
        navigateWhenActivated = true

        val activation = driverData.activation
        val activationId = activation?.activationId

        // Switching to another plan deactivates the current one first; the new one is activated once deactivation arrives
        when {
            // A null planId with an activation means deactivate only; nothing is queued.
            activation != null && planId == null -> {
                WSDriverPlansDeactivate.request(activation.activationId)
            }
            // Reached with a non-null planId while a plan is active, so activation waits for the
            // deactivation reply.
            activationId != null -> {
                pendingPlanId = planId
                WSDriverPlansDeactivate.request(activationId)
            }
            else -> {
                WSDriverPlansActivate.request(planId)
            }
        }
    }

    override fun onDone() {
        // The shift is ended only when no plan is active; the screen closes either way.
        if (driverData.activation == null) {
            WSShiftEnd.request()
        }
        Navigation.close(requireRouter<DriverPlansRouter>())
    }

    @Subscribe
    fun onBusBusDriverPlansDeactivated(event: BusDriverPlansDeactivated?) {
        // During a switch this reply only triggers the queued activation, and the list is then
        // updated by the activation event.
        if (pendingPlanId != null) {
            val planId = pendingPlanId
            WSDriverPlansActivate.request(planId)
            pendingPlanId = null
            return
        }

        val list = plansState.value ?: return

        // The same list instance is changed in place and emitted again.
        list.forEach {
            it.isSelected = false
        }

        viewState.launch {
            plansState.emit(list)
        }
    }

    @Subscribe
    fun onBusDriverPlansActivated(event: BusDriverPlansActivated) {
        val list = plansState.value ?: return

        val planId = event.ws_activationInfo.driverPlanId

        list.forEach {
            if (it.isSelected) {
                it.isSelected = false
            }

            // Exactly the plan matching the activation info ends up selected.
            if (it.id == planId) {
                it.isSelected = true
            }
        }

        viewState.launch {
            plansState.emit(list)
        }

        if (navigateWhenActivated) {
            Navigation.close(requireRouter<DriverPlansRouter>())
        }
    }

    @Subscribe
    fun onBusShiftEnded(event: BusShiftEnded) {
        viewState.launch {
            shiftEndedState.emit(event)
        }
    }

    @Subscribe
    fun onBusUpdateDriverPlansList(event: BusDriverPlansList) {
        val plans = mutableListOf<DriverPlanModel>()
        event.result.forEach { ws ->
            val formattedString = ws.cost.getNumberFormat().format(ws.cost.setScale(2, RoundingMode.HALF_UP))
            // If the formatted text ends with one digit after a separator, such as "12,5", a "0"
            // is appended to give "12,50", followed by the currency if one is set.
            val price = formattedString
                .let(::StringBuilder)
                .also { formattedPrice ->
                    // A single fractional digit is padded to two
                    if (formattedString.length > 1 && formattedString.toCharArray()[formattedString.length - 2] in ",.")
                        formattedPrice.append("0")
                    config.currency?.let { formattedPrice.append(" $it") }
                }
                .toString()
            // Only the hours field of the ISO period is read, so "PT8H" gives 8; a missing
            // boundary gives 0, and a missing order count gives -1.
            val hours = ws.timeBoundary?.let(Period::parse)?.hours ?: 0
            plans.add(
                DriverPlanModel(
                    ws.id, ws.name, ws.description, price,
                    driverData.activation != null && driverData.activation!!.driverPlanId == ws.id,
                    hours,
                    ws.orderCountBoundary?.toInt() ?: -1
                )
            )
        }
        val currentActivation = driverData.activation
        if (plans.size > 1) Collections.sort(plans, planComparator)
        // The active plan is moved to index 0, with the rest kept in comparator order.
        if (currentActivation != null) {
            var isAdd = true
            for (i in plans.indices) {
                val driverPlan = plans[i]
                if (driverPlan.id == currentActivation.driverPlanId) {
                    isAdd = false
                    plans.removeAt(i)
                    if (plans.size > 1) Collections.sort(plans, planComparator)
                    // The loop breaks here because the list was just modified.
                    plans.add(0, driverPlan)
                    break
                }
            }
            // If the server list lacks the active plan, an entry is built from the activation with
            // "-" placeholders and an unformatted cost.
            if (isAdd && currentActivation.isEnabledAddList()) {
                plans.add(
                    0,
                    DriverPlanModel(
                        currentActivation.driverPlanId.orEmpty(),
                        currentActivation.driverPlanName ?: "-",
                        currentActivation.driverPlanDescription ?: "-",
                        currentActivation.driverPlanCost?.toString() ?: "0",
                        driverData.activation != null && driverData.activation!!.driverPlanId == currentActivation.driverPlanId,
                        currentActivation.driverPlanTimeBoundary?.let { Period.parse(it).hours } ?: 0,
                        currentActivation.driverPlanOrderCountBoundary ?: -1
                    )
                )
            }
        }

        viewState.launch {
            plansState.emit(plans)
        }
    }

    enum class PlanAction {
        CHOOSE_OTHER, CLOSE, OPEN
    }
}
