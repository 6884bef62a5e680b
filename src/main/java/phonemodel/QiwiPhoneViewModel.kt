/*
 * Holds the first QIWI step: choosing a wallet phone moves on to the bill through the router,
 * going back uses Navigation, and the tutorial opens as an external link.
 */
package phonemodel

import android.content.Intent
import android.net.Uri
import app.sheet.BaseContract
import app.sheet.BaseController
import app.sheet.ComponentProvider
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.qiwiphone.QiwiPhoneRouter

/** QIWI top-up, first step: the wallet phone is picked from the driver's phones. */
class QiwiPhoneViewModel : BaseController(), BaseContract {
    private val router get() = requireRouter<QiwiPhoneRouter>()

    fun goBack() = Navigation.back(router)

    /**
     * Forwards the whole phone list together with the chosen phone, so the next step has both.
     */
    fun selectPhone(phone: String, accountId: Long, phones: List<String>) = router.openBill(phone, accountId, phones)

    /**
     * The new-task flag lets startActivity run from a context that is not an activity.
     */
    fun showTutorial(url: String) =
        Navigation.getContext().startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

class QiwiPhoneComponent(override val component: QiwiPhoneViewModel = QiwiPhoneViewModel()) : ComponentProvider<QiwiPhoneViewModel>
