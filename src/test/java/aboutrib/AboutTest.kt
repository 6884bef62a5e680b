/*
 * Checks under Robolectric that tapping the privacy policy on the About screen starts a chooser.
 * The test wires Navigation by hand in order: activity, container, then the router with its
 * interactor attached, before pushing it. clearRouters at the end removes the pushed router from
 * Navigation.
 */
package aboutrib

import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import by.bertel.berteldriver.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.about.AboutRouter

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AboutTest {

    @Test
    fun privacyPolicyOpensInAChooser() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        Navigation.setActivity(activity)
        // The container is never made the activity's content; views are found through it directly.
        val container = FrameLayout(activity).also { Navigation.setContainer(it) }
        val router = AboutRouter(AboutComponentImpl.Builder(activity).build())
        router.interactor.attachRouter(router)
        Navigation.push(router, false)

        container.findViewById<View>(R.id.tv_owner_privacy_policy).performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the real intent in EXTRA_INTENT; that inner intent's data must equal
        // the URL string resource.
        val view = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(activity.getString(R.string.about_privacy_policy_url), view.dataString)
        Navigation.clearRouters()
    }
}
