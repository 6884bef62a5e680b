/*
 * Builds the calls bottom sheet and handles its navigation, dialing and warnings. createView wraps
 * the inflated layout and the component's view model in a CallsView. Later calls find that view
 * through getCurrentView, so the expand toggle and the snackbar act only while it exists, and
 * shouldReattach otherwise pops the router.
 */
package ru.aldera.hivetaxidriverapp.ribs.calls

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import ui.binding.CallsBinding
import by.bertel.berteldriver.R
import calls.CallsComponent
import calls.CallsInteractor
import calls.CallsViewModel
import com.google.android.material.snackbar.Snackbar
import app.sheet.ViewGroupContract
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import app.theme.isLightTheme

class CallsRouter(
    component: CallsComponent
) : BaseViewRouter<CallsView, CallsViewModel, CallsInteractor, CallsComponent>(component) {

    override fun createView(parentViewGroup: ViewGroup): ViewGroupContract {
        // attachToParent is false, so the parent only supplies layout parameters and the view is
        // not added to it here.
        val binding = CallsBinding.inflate(
            LayoutInflater.from(parentViewGroup.context), parentViewGroup, false
        )
        val callsViewModel = viewModel

        return CallsView(binding, callsViewModel, parentViewGroup.context)
    }

    /**
     * Always returns true. When a sheet is showing, another request expands or collapses it; with
     * no sheet showing, this router is popped instead.
     */
    override fun shouldReattach(): Boolean {
        val callsView = getCurrentView()
        if (callsView != null) {
            callsView.toggleExpanded()
        } else {
            navigateBack()
        }

        return true
    }

    fun makeCall(number: String) {
        try {
            val context = Navigation.getContext()
            // On devices without telephony nothing is dialed and no message is shown. Any
            // exception from starting the activity is caught and only printed.
            if (context.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
                Navigation.getActivity()?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("tel:$number")))
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    fun navigateBack() = Navigation.popRouter(this)

    fun showInvalidDistanceSnackbar() {
        getCurrentView()?.run {
            // Colors come from the opposite theme, so on a light theme the snackbar gets the
            // dark-theme text and toolbar colors, and the reverse on a dark theme.
            val isLightTheme = context.isLightTheme
            val colorText = ContextCompat.getColor(
                context,
                if (isLightTheme) R.color.color_text_primary_dark_theme
                else R.color.color_text_primary_light_theme
            )
            val colorBackground = ContextCompat.getColor(
                context,
                if (isLightTheme) R.color.color_background_toolbar_dark_theme
                else R.color.color_background_toolbar_light_theme
            )

            Snackbar
                .make(this, R.string.dialog_call_invalid_distance, Snackbar.LENGTH_SHORT)
                .setTextColor(colorText)
                .setBackgroundTint(colorBackground)
                .show()
        }
    }
}
