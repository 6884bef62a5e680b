/*
 * Draws the withdrawal form as one column and keeps no state of its own. Every value shown comes
 * from the passed State, and every edit, top-bar action and confirmation goes out through onAction
 * as a WithdrawalInput. Typed text therefore appears only after the caller feeds a new state back
 * in.
 */
package withdrawal.inputs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import app.ui.appbar.TopBar
import app.ui.appbar.getBackgroundColor
import app.ui.appbar.getSuccessColor
import app.ui.appbar.getTextSecondaryColor
import by.bertel.berteldriver.R
import com.intuit.sdp.R as SdpR
import withdrawal.State as WithdrawalState
import withdrawal.WithdrawalInput

/** The withdrawal form: the balance, the card number and the sum; confirm is on once both are valid. */
@Composable
fun WithdrawalInputs(state: WithdrawalState, stateLoading: Boolean, onAction: (WithdrawalInput) -> Unit) {
    // Every padding in the form uses this one scaled dimension, so changing it respaces the whole
    // form evenly.
    val gap = dimensionResource(SdpR.dimen._13sdp)
    Column(Modifier.fillMaxSize().background(getBackgroundColor())) {
        // The top bar's action only sends Reset; what happens next is decided by whoever handles
        // onAction.
        TopBar(stringResource(R.string.withdrawal_to_card)) { onAction(WithdrawalInput.Reset) }
        Text(state.amount, Modifier.padding(gap), color = getSuccessColor())
        Text(stringResource(R.string.withdrawal_available), Modifier.padding(horizontal = gap), color = getTextSecondaryColor())
        // CardNumberTransformation changes only how the text is drawn, so state.cardNumber and the
        // value sent in CardNumberInput keep none of its formatting.
        TextField(
            value = state.cardNumber,
            onValueChange = { onAction(WithdrawalInput.CardNumberInput(it)) },
            modifier = Modifier.fillMaxWidth().padding(gap),
            placeholder = { Text(state.cardHint) },
            visualTransformation = CardNumberTransformation(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            singleLine = true,
        )
        // Likewise, the currency suffix is only drawn, so state.sum holds the bare number the user
        // typed.
        TextField(
            value = state.sum,
            onValueChange = { onAction(WithdrawalInput.SumInput(it)) },
            modifier = Modifier.fillMaxWidth().padding(horizontal = gap),
            placeholder = { Text(state.sumHint) },
            visualTransformation = CurrencySuffixTransformation(state.currency),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
            singleLine = true,
        )
        // The button is enabled only when all three conditions hold. For example, isSuccess true
        // with stateLoading true still leaves it disabled, as does any state after a withdrawal
        // has been requested.
        Button(
            onClick = { onAction(WithdrawalInput.Confirm) },
            modifier = Modifier.fillMaxWidth().padding(gap),
            enabled = state.isSuccess && !state.isWithdrawalRequested && !stateLoading,
        ) {
            Text(stringResource(R.string.withdrawal_inputs_dialog_confirm_positive))
        }
    }
}
