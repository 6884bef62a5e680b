package billmodel

import app.sheet.BaseContract
import app.sheet.BaseController
import app.sheet.ComponentProvider
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.qiwibill.QiwiBillRouter

/** QIWI top-up, second step: the sum of the bill for the chosen phone. */
class QiwiBillViewModel : BaseController(), BaseContract {
    private val router get() = requireRouter<QiwiBillRouter>()

    fun goBack() = Navigation.back(router)

    /** The code holds no request that issues the bill; the last step shows the sum and the phone. */
    fun sendPayment(phone: String, sum: String) = router.openSuccess(sum, phone)
}

class QiwiBillComponent(override val component: QiwiBillViewModel = QiwiBillViewModel()) : ComponentProvider<QiwiBillViewModel>
