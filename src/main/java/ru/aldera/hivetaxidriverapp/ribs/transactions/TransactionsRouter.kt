/*
 * Routes the transactions screen: it builds the view from an inflated binding and the shared view
 * model, handles reattach by navigating back, and shows a themed snackbar when loading fails. Both
 * createView and showLoadError take their context from a view: the parent group or the current
 * view. showLoadError does nothing while no view is attached.
 */
package ru.aldera.hivetaxidriverapp.ribs.transactions

import app.theme.isLightTheme
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import by.bertel.berteldriver.R
import com.google.android.material.snackbar.Snackbar
import ui.binding.TransitionsBinding as TransactionsBinding
import transactions.TransactionsComponent
import transactions.TransactionsInteractor
import transactions.TransactionsViewModel
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

class TransactionsRouter(
    component: TransactionsComponent
) : BaseViewRouter<TransactionsView, TransactionsViewModel, TransactionsInteractor, TransactionsComponent>(component) {

    /**
     * Inflated with attachToRoot false, so the layout is not added to the parent here; the parent
     * only supplies the context and layout params.
     */
    override fun createView(parentViewGroup: ViewGroup) =
        TransactionsView(
            TransactionsBinding.inflate(LayoutInflater.from(parentViewGroup.context), parentViewGroup, false),
            viewModel,
            parentViewGroup.context
        )

    /**
     * Each reattach request first calls Navigation.back on this router and only then reports true.
     */
    override fun shouldReattach(): Boolean {
        Navigation.back(this)
        return true
    }

    fun showLoadError() {
        currentView?.let {
            // The colours come from the opposite theme: a dark theme gets the light-theme text and
            // toolbar background, and a light theme gets the dark-theme ones.
            val isDark = isLightTheme(it.context).not()
            val textColor = if (isDark)
                ContextCompat.getColor(it.context, R.color.color_text_primary_light_theme)
            else
                ContextCompat.getColor(it.context, R.color.color_text_primary_dark_theme)
            val backgroundColor = if (isDark)
                ContextCompat.getColor(it.context, R.color.color_background_toolbar_light_theme)
            else
                ContextCompat.getColor(it.context, R.color.color_background_toolbar_dark_theme)
            Snackbar.make(it, R.string.load_data_error, Snackbar.LENGTH_LONG)
                .setTextColor(textColor)
                .setBackgroundTint(backgroundColor)
                .show()
        }
    }
}
