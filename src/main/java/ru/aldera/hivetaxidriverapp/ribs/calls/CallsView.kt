/*
 * Shows the calls bottom sheet as a list of contact rows, one per item in the view model's calls
 * flow. onCreate subscribes to that flow and passes each non-null list to renderContacts, which
 * rebuilds the rows from scratch through addContactRow. Row clicks go back to the view model's
 * callClient or callDispatcher, and dismissing the sheet calls close.
 */
package ru.aldera.hivetaxidriverapp.ribs.calls

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import androidx.annotation.DrawableRes
import ui.binding.CallsBinding
import ui.binding.CallsContactBinding
import by.bertel.berteldriver.R
import call.CallItem
import calls.CallsViewModel
import app.sheet.ViewGroupContract
import ru.aldera.hivetaxidriverapp.common.baserib.BaseBottomSheet
import app.theme.resolveColor

@SuppressLint("ViewConstructor")
class CallsView(
    viewBinding: CallsBinding,
    viewModel: CallsViewModel,
    context: Context
) : BaseBottomSheet<CallsBinding, CallsViewModel>(
    viewBinding, viewModel, context
) {

    /**
     * Inflates one row straight into contactsContainer (attachToParent true) and styles it. When
     * enabled, it sets the frame's activated state, uses the primary and secondary text colors and
     * clears the icon tint; otherwise the disabled color is applied to both texts and the icon.
     * The click listener is attached in both states.
     */
    private fun addContactRow(
        @DrawableRes iconRes: Int, title: String, subtitle: String,
        enabled: Boolean, click: () -> Unit
    ) = CallsContactBinding.inflate(LayoutInflater.from(context), binding.contactsContainer, true).run {
        icon.setImageResource(iconRes)
        this.title.setText(title)
        this.subtitle.setText(subtitle)
        frame.run {
            isActivated = enabled
            setOnClickListener { click() }
        }

        if (enabled) {
            val colorPrimary = resolveColor(context, R.attr.color_text_primary)
            val colorSecondary = resolveColor(context, R.attr.color_text_secondary)
            this.title.setTextColor(colorPrimary)
            this.subtitle.setTextColor(colorSecondary)
            icon.clearColorFilter()
        } else {
            val colorDisabled = resolveColor(context, R.attr.color_text_disabled)
            this.title.setTextColor(colorDisabled)
            this.subtitle.setTextColor(colorDisabled)
            icon.setColorFilter(colorDisabled)
        }
    }

    private fun renderContacts(contacts: List<CallItem>) {
        // Cleared first so that each emission replaces the rows instead of adding to the ones
        // already shown.
        binding.contactsContainer.removeAllViews()
        for (contact in contacts) {
            when (contact) {
                is CallItem.ClientItem -> {
                    val subtitle = resources.getString(R.string.tt_option_call_client_button_value)
                    // A disabled item shows the unavailable text. An enabled item with a null or
                    // blank number shows the request-call text; otherwise it shows the number
                    // itself. For example, an enabled item with a number of "  " shows
                    // request-call.
                    val title = if (contact.isEnabled) {
                        if (contact.phoneNumber.isNullOrBlank()) {
                            resources.getString(R.string.dialog_call_request_call)
                        } else {
                            contact.phoneNumber
                        }
                    } else {
                        resources.getString(R.string.unavailable)
                    }
                    addContactRow(
                        R.drawable.ic_item_call_client, title, subtitle,
                        contact.isEnabled
                    ) { viewModel.callClient() }
                }
                is CallItem.DispatcherItem -> {
                    // Same title rule as the client row; only the icon, subtitle and click action
                    // differ.
                    val title = if (contact.isEnabled) {
                        if (contact.phoneNumber.isNullOrBlank()) {
                            resources.getString(R.string.dialog_call_request_call)
                        } else {
                            contact.phoneNumber
                        }
                    } else {
                        resources.getString(R.string.unavailable)
                    }
                    val subtitle = resources.getString(R.string.tt_option_call_disp_button_value)
                    addContactRow(
                        R.drawable.ic_item_call_dispatcher, title, subtitle,
                        contact.isEnabled
                    ) { viewModel.callDispatcher() }
                }
            }
        }
    }

    override fun onDismissed() {
        viewModel.close()
    }

    override fun onCreate() {
        super.onCreate()
        observe(viewModel.callsFlow()) { list ->
            if (list != null) {
                renderContacts(list)
            }
        }
    }
}
