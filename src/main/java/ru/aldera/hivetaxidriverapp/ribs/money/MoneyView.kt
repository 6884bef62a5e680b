/*
 * Hosts the money screen as Compose content inside a frame layout bound to MoneyPresenter.
 * onCreate adds a ComposeView that recomposes MoneyScreen each time the presenter's state flow
 * emits, and user actions go back through MoneyActionReference. onStart asks the presenter to
 * refresh the balance.
 */
package ru.aldera.hivetaxidriverapp.ribs.money

import android.annotation.SuppressLint
import android.content.Context

import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView

import app.money.MoneyPresenter
import app.money.MoneyScreen

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import app.money.RefreshBalance

import ui.binding.ViewMoneyBinding

@SuppressLint("ViewConstructor")
class MoneyView(
    viewBinding: ViewMoneyBinding,
    viewModel: MoneyPresenter,
    context: Context
) : BaseFrameLayout<ViewMoneyBinding, MoneyPresenter>(viewBinding, viewModel, context) {

    override fun onStart() {
        scope.launch {
            // When restoring from saved state, the refresh waits 300 ms first; on a fresh start it
            // is requested at once.
            if (savedState != null) delay(300L)
            viewModel.action(RefreshBalance)
        }
    }

    override fun onCreate() {
        super.onCreate()
        val view = ComposeView(context)
        view.setContent {
            // collectAsState subscribes for as long as this content is composed, so each new state
            // redraws the screen.
            val screenState by viewModel.state.collectAsState()
            MoneyScreen(state = screenState, dispatch = MoneyActionReference(viewModel))
        }
        addView(view)
    }
}
