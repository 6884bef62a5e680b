/*
 * Builds the view for a screen showing app information and opens external URLs from it. createView
 * inflates the binding against the parent's context without attaching it, then passes the binding,
 * the router's viewModel and that same context to AboutView. openUrl needs a current activity from
 * Navigation and does nothing at all when there is none. shouldReattach detaches this router from
 * Navigation before it reports true.
 */
package ru.aldera.hivetaxidriverapp.ribs.about

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.runtime.internal.StabilityInferred
import app.sheet.ViewGroupContract
import by.bertel.berteldriver.R
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ui.binding.AboutBinding
import aboutrib.AboutComponent
import aboutrib.AboutInteractor
import aboutrib.AboutViewModel

@StabilityInferred(parameters = 0)
class AboutRouter(component: AboutComponent) : BaseViewRouter<AboutView, AboutViewModel, AboutInteractor, AboutComponent>(component) {

    override fun createView(parentViewGroup: ViewGroup): ViewGroupContract {
        val binding = AboutBinding.inflate(LayoutInflater.from(parentViewGroup.context), parentViewGroup, false)
        val viewModel = viewModel
        return AboutView(binding, viewModel, parentViewGroup.context)
    }

    fun openUrl(url: String) {
        val activity = Navigation.currentActivity() ?: return
        try {
            val intent: Intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            activity.startActivity(Intent.createChooser(intent, activity.resources.getString(R.string.make_choice)))
        } catch (error: Exception) {
            // Any exception thrown while building or starting the view intent is caught here and
            // shown to the user as a long toast.
            Toast.makeText(activity.applicationContext, R.string.error_load_market, Toast.LENGTH_LONG).show()
        }
    }

    override fun shouldReattach(): Boolean {
        Navigation.detachRouter(this)
        return true
    }
}
