/*
 * Backs the screen's router: it builds the view from a freshly inflated binding and handles
 * navigation away from it. Opening ticket info builds a child component from the builder provider,
 * makes this screen's interactor its listener, activates the child interactor and only then pushes
 * the child router onto Navigation. The success snackbar is drawn on whatever view is currently
 * attached, with colors taken from the opposite theme.
 */
package ru.aldera.hivetaxidriverapp.ribs.selribex

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.theme.isLightTheme
import app.trip.BuilderProvider
import by.bertel.berteldriver.R
import com.google.android.material.snackbar.Snackbar
import selribex.SelriBexBuilder
import selribex.SelriBexInteractor
import selribex.SelriBexView as SelriBexViewModel
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.hitchhiketicketinfo.PrinonoTicketInfoRouter
import ui.binding.SelriBexBinding

class SelriBexRouter(
        component: SelriBexBuilder
) : BaseViewRouter<SelriBexView, SelriBexViewModel, SelriBexInteractor, SelriBexBuilder>(component) {

    override fun createView(parentViewGroup: ViewGroup): SelriBexView {
        // The binding is inflated with attachToParent false, so it is not added to parentViewGroup
        // here.
        return SelriBexView(
                viewBinding = SelriBexBinding.inflate(LayoutInflater.from(parentViewGroup.context), parentViewGroup, false),
                viewModel = viewModel,
                context = parentViewGroup.context
        )
    }

    override fun shouldReattach(): Boolean {
        // This router removes itself from Navigation before the true result is returned.
        Navigation.pop(this)
        return true
    }

    fun openTicketInfo(type: Byte, ticketId: Long) {
        // componentInstance must implement BuilderProvider, or this cast throws
        // ClassCastException.
        val builderProvider = componentInstance as BuilderProvider
        val component = builderProvider.ticketInfoBuilder
                .type(type)
                .ticketId(ticketId)
                .clientId(null)
                .listener(interactor)
                .build()
        val router = PrinonoTicketInfoRouter(component)
        // The ticket-info interactor gets its router and an didBecomeActive call before the router
        // is pushed, so pushing comes last.
        with(router.interactor) {
            attachRouter(router)
            didBecomeActive()
        }
        Navigation.push(router)
    }

    fun showCreateTicketSuccess() {
        (getCurrentView() as SelriBexView?)?.run {
            val snackbarTextColor: Int
            val snackbarBackgroundTint: Int
            // The colors are swapped on purpose: a light theme gets dark-theme colors, which keeps
            // the snackbar in contrast with the screen.
            if (isLightTheme(context)) {
                snackbarTextColor = ContextCompat.getColor(context, R.color.color_text_primary_dark_theme)
                snackbarBackgroundTint = ContextCompat.getColor(context, R.color.color_background_toolbar_dark_theme)
            } else {
                snackbarTextColor = ContextCompat.getColor(context, R.color.color_text_primary_light_theme)
                snackbarBackgroundTint = ContextCompat.getColor(context, R.color.color_background_toolbar_light_theme)
            }

            Snackbar.make(this, R.string.prinono_create_ticket_message_success, Snackbar.LENGTH_LONG)
                    .setTextColor(snackbarTextColor)
                    .setBackgroundTint(snackbarBackgroundTint)
                    .show()
        }
    }
}
