/*
 * Backs the top-up sheet, where the driver picks a payment method and the router opens it. The
 * credentials it is built with supply the QIWI phones and account, and the component creates one
 * view model per provider.
 */
package paymentsmodel

import app.sheet.BaseContract
import app.sheet.BaseController
import app.sheet.ComponentProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import payment.PaymentType
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSPaymentGetCredentials
import ru.aldera.hivetaxidriverapp.ribs.payments.PaymentsRouter

/** The top-up sheet: lists the payment methods and opens the one picked; QIWI takes its wallet phones from the credentials. */
class PaymentsViewModel(private val payments: WSPaymentGetCredentials.Payments?) : BaseController(), BaseContract {
    private val router get() = requireRouter<PaymentsRouter>()

    /**
     * Holds every PaymentType value, in declaration order, and never changes.
     */
    val paymentTypes: StateFlow<List<PaymentType>> = MutableStateFlow(PaymentType.values().toList())

    fun close() = Navigation.close(router)

    /**
     * With no credentials, the QIWI step gets an empty phone list and account 0.
     */
    fun payByQiwi() = router.openQiwiPhone(payments?.qiwiPhones.orEmpty(), payments?.qiwiAccountId ?: 0)

    fun payByCard() = router.openTinkoff()
}

class PaymentsComponent(payments: WSPaymentGetCredentials.Payments?) : ComponentProvider<PaymentsViewModel> {
    override val component = PaymentsViewModel(payments)
}
