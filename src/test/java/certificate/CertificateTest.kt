/*
 * Builds the certificate screen on a bare AppCompat activity, with a name provider whose value
 * holds HTML-special characters. It pushes the router onto Navigation and checks that the HTML
 * handed to the WebView carries the name escaped.
 */
package certificate

import android.app.Application
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import javax.inject.Provider
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.certificate.CertificateRouter

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CertificateTest {

    @Test
    fun certificateShowsTheDriversNameEscapedInTheAssetsTemplate() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The AppCompat theme lets views inflated later from this activity's context resolve
        // AppCompat attributes.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat)
        Navigation.setActivity(activity)
        val container = FrameLayout(activity).also { Navigation.setContainer(it) }
        // The name mixes &, < and >, so the expected markup proves that each one is turned into
        // its entity.
        val router = CertificateRouter(CertificateComponentImpl.Builder(Provider { "Ann & <Bob>" }).build())
        router.interactor.attachRouter(router)
        Navigation.push(router, false)

        // The container's first child must be a FrameLayout with the WebView as its first child;
        // any other layout makes these casts throw.
        val web = container.getChildAt(0).let { (it as FrameLayout).getChildAt(0) as WebView }
        val html = shadowOf(web).lastLoadDataWithBaseURL.data
        assertTrue(html, html.contains("<b class=\"drivername\">Ann &amp; &lt;Bob&gt;</b>"))
        // Navigation is reached statically, so its routers are emptied here.
        Navigation.clearRouters()
    }
}
