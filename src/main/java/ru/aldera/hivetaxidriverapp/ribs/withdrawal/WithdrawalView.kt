/*
 * Shows the withdrawal screen as a bottom sheet. onCreate adds a ComposeView to the binding's root
 * frame, and this view draws WithdrawalContent from the view model's state flow. User actions go
 * straight to viewModel.onAction, and dismissing the sheet sends a Back action.
 */
package ru.aldera.hivetaxidriverapp.ribs.withdrawal

import android.annotation.SuppressLint
import android.content.Context
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import ru.aldera.hivetaxidriverapp.common.baserib.BaseBottomSheet
import ui.binding.WithdrawalBinding
import ui.withdrawal.WithdrawalContent
import ui.withdrawal.WithdrawalContract
import ui.withdrawal.model.WithdrawalAction as Action

@SuppressLint("ViewConstructor")
class WithdrawalView(
    viewBinding: WithdrawalBinding,
    viewModel: WithdrawalContract,
    context: Context,
) : BaseBottomSheet<WithdrawalBinding, WithdrawalContract>(viewBinding, viewModel, context) {


    override fun onCreate() {
        super.onCreate()

        val v = binding.rootFrame

        v.addView(
            ComposeView(context).apply {
                setContent {
                    // Collecting the state flow here makes the content recompose on every new
                    // state.
                    val uiState by viewModel.state.collectAsState()

                    WithdrawalContent(
                        state = uiState,
                        onAction = viewModel::onAction
                    )
                }
            }
        )

    }

    override fun onDismissed() {
        // Dismissing the sheet by swipe or tap outside is passed on as the same Back action that
        // the content can send.
        viewModel.onAction(Action.Back)
    }


}
