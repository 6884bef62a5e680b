/*
 * Shows the withdrawal input card as a Compose view inside a frame layout. It combines two flows:
 * the view model's state and the loading flow of the hosting MainActivity. Both go to
 * WithdrawalInputs, and actions go back to viewModel.onAction. The keyboard is hidden when the
 * view is destroyed.
 */
package ru.aldera.hivetaxidriverapp.ribs.withdrawal_inputs

import android.annotation.SuppressLint
import android.content.Context
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import app.theme.hideKeyboard
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import ru.aldera.hivetaxidriverapp.ribs.main.MainActivity
import ui.binding.WithdrawalInputsBinding as WithdrawalCardBinding
import withdrawal.inputs.WithdrawalInputs
import withdrawal.inputs.WithdrawalInputsContract

@SuppressLint("ViewConstructor")
class WithdrawalCardView(
    viewBinding: WithdrawalCardBinding,
    viewModel: WithdrawalInputsContract,
    context: Context,
) : BaseFrameLayout<WithdrawalCardBinding, WithdrawalInputsContract>(viewBinding, viewModel, context) {

    /**
     * Lazy, so the activity is first looked up inside setContent. The cast fails if the host
     * activity is not MainActivity.
     */
    private val inputFlow by lazy {
        (findActivity() as MainActivity).loadingFlow
    }

    override fun onCreate() {
        super.onCreate()


        addView(
            ComposeView(context).apply {
                setContent {
                    val uiState by viewModel.state.collectAsState()
                    // Loading comes from the activity and not from this view model, so other
                    // screens can drive the spinner.
                    val loadingState by inputFlow.collectAsState()

                    WithdrawalInputs(
                        state = uiState,
                        stateLoading = loadingState,
                        onAction = viewModel::onAction
                    )
                }
            }
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Hides any keyboard that is still open from the inputs after the view is destroyed.
        hideKeyboard()
    }
}
