package paymentsmodel

import app.sheet.BaseContract
import app.sheet.BaseController
import app.sheet.ComponentProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import payment.PaymentType
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.payments.PaymentsRouter

/** The top-up sheet: lists the payment methods and opens the one picked. */
class PaymentsViewModel : BaseController(), BaseContract {
    private val router get() = requireRouter<PaymentsRouter>()

    val paymentTypes: StateFlow<List<PaymentType>> = MutableStateFlow(PaymentType.values().toList())

    fun close() = Navigation.close(router)

    fun payByQiwi() = router.openQiwiPhone()

    fun payByCard() = router.openTinkoff()
}

class PaymentsComponent(override val component: PaymentsViewModel = PaymentsViewModel()) : ComponentProvider<PaymentsViewModel>
