package calls

import android.telephony.PhoneNumberUtils
import app.sheet.BaseContract
import app.sheet.BaseController
import app.sheet.ComponentProvider
import call.CallItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import ru.aldera.hivetaxidriverapp.ribs.calls.CallsRouter

/** Hands out the calls sheet's builder (home and the order screens' components implement it). */
interface CallsParent {
    fun callsBuilder(): CallsComponent.Builder
    val callsBuilder: CallsComponent.Builder get() = callsBuilder()
}

typealias CallsComponentBuilder = CallsParent
typealias CallsBuilderProvider = CallsParent

interface CallsComponent : ComponentProvider<CallsInteractor> {
    /** A null order id (home) leaves only the dispatcher. */
    interface Builder {
        fun orderId(orderId: Long?): Builder
        fun withOptions(orderId: Long?): Builder = orderId(orderId)
        fun build(): CallsComponent
    }
}

interface CallsViewModel : BaseContract {
    fun callsFlow(): Flow<List<CallItem>?>
    fun callClient()
    fun callDispatcher()
    fun close()
}

/** [contacts] gives the order's contacts (client and dispatcher) for an order id. */
class CallsInteractor(private val orderId: Long?, private val contacts: (Long?) -> List<CallItem>) :
    BaseController(), CallsViewModel {
    private val router get() = requireRouter<CallsRouter>()
    private val calls = MutableStateFlow<List<CallItem>?>(null)

    override fun didBecomeActive() {
        calls.value = contacts(orderId)
    }

    override fun callsFlow(): Flow<List<CallItem>?> = calls

    override fun callClient() = call(calls.value?.filterIsInstance<CallItem.ClientItem>()?.firstOrNull())

    override fun callDispatcher() = call(calls.value?.filterIsInstance<CallItem.DispatcherItem>()?.firstOrNull())

    private fun call(item: CallItem?) {
        val number = item?.phoneNumber
        if (item != null && item.isEnabled && !number.isNullOrBlank()) router.makeCall(number)
    }

    override fun close() {
        router.navigateBack()
    }
}

class CallsComponentImpl(orderId: Long?, contacts: (Long?) -> List<CallItem>) : CallsComponent {
    override val component = CallsInteractor(orderId, contacts)

    class Builder(private val contacts: (Long?) -> List<CallItem>) : CallsComponent.Builder {
        private var orderId: Long? = null
        override fun orderId(orderId: Long?): CallsComponent.Builder = apply { this.orderId = orderId }
        override fun build(): CallsComponent = CallsComponentImpl(orderId, contacts)
    }
}

/** The order's client can be called when it has a phone; the dispatcher on the first phone among the fleet's contacts. */
fun orderCallsBuilder(driverState: app.driver.state.DriverState) = CallsComponentImpl.Builder { orderId ->
    val phone = orderId?.let { driverState.eventQueue.findOrder(it) }?.clientPhone
    val dispatch = driverState.contacts?.map { it.value }?.firstOrNull(PhoneNumberUtils::isGlobalPhoneNumber)
    listOf(CallItem.ClientItem(phone != null, phone), CallItem.DispatcherItem(dispatch != null, dispatch))
}
