package qiwi

import app.sheet.BaseContract
import app.sheet.BaseController
import app.sheet.ComponentProvider
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

/** QIWI top-up, last step: finishing returns to the money screen. */
class QiwiSuccessViewModel : BaseController(), BaseContract {
    fun onFinish() = Navigation.popTo("MoneyRouter")
}

class QiwiSuccessComponent(override val component: QiwiSuccessViewModel = QiwiSuccessViewModel()) : ComponentProvider<QiwiSuccessViewModel>
