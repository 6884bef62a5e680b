/*
 * Builds the about screen: AboutComponentImpl.Builder makes a component holding one
 * AboutInteractor, which reads the version from the package manager and the owner and link texts
 * from string resources. Each link tap becomes a router call that opens its URL, and the back tap
 * removes the screen through Navigation.
 */
package aboutrib

import aboutmodel.AboutEvent
import android.content.Context
import app.sheet.BaseContract
import app.sheet.BaseController
import app.sheet.ComponentProvider
import by.bertel.berteldriver.R
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.about.AboutRouter

interface AboutComponent : ComponentProvider<AboutInteractor> {
    interface Builder {
        fun build(): AboutComponent
    }
}

/** What the about screen shows; a null owner URL or name hides that line. */
data class AboutInfo(val version: String?, val ownerUrl: String?, val ownerName: String?, val showPoweredBy: Boolean)

interface AboutViewModel : BaseContract {
    fun getAboutInfo(): AboutInfo
    fun onEvent(event: AboutEvent)
    fun onBackClick()
}

/** The version comes from the package; the owner's name and links from the about_* resources. */
class AboutInteractor(private val context: Context) : BaseController(), AboutViewModel {
    /**
     * Looked up on every access rather than stored.
     */
    private val router get() = requireRouter<AboutRouter>()

    /**
     * An empty resource string becomes null, which AboutInfo reads as hidden.
     */
    private fun text(id: Int) = context.getString(id).takeIf { it.isNotEmpty() }

    /**
     * showPoweredBy is true exactly when the support-forum URL resource is non-empty, so the
     * powered-by line follows that link's presence.
     */
    override fun getAboutInfo() = AboutInfo(
        context.packageManager.getPackageInfo(context.packageName, 0).versionName,
        text(R.string.about_owner_url), text(R.string.about_owner_name), text(R.string.about_support_forum_url) != null
    )

    /**
     * Each event maps to one URL resource, read with getString directly, so an empty value is not
     * turned into null here as it is in getAboutInfo.
     */
    override fun onEvent(event: AboutEvent) = router.openUrl(
        when (event) {
            AboutEvent.SupportForum -> context.getString(R.string.about_support_forum_url)
            AboutEvent.OwnerUrl -> context.getString(R.string.about_owner_url)
            AboutEvent.PrivacyPolicy -> context.getString(R.string.about_privacy_policy_url)
            AboutEvent.UserAgreement -> context.getString(R.string.about_user_agreement_url)
        }
    )

    override fun onBackClick() = Navigation.remove(router)
}

class AboutComponentImpl(context: Context) : AboutComponent {
    override val component = AboutInteractor(context)

    class Builder(private val context: Context) : AboutComponent.Builder {
        override fun build(): AboutComponent = AboutComponentImpl(context)
    }
}
