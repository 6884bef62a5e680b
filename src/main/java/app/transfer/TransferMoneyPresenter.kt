/*
 * Contract between the transfer view and TransferMoneyInteractor. Clicks and transfer input go in;
 * validation states, nullable transfer results and confirmation signals come back as flows.
 */
package app.transfer

import app.sheet.BaseContract
import kotlinx.coroutines.flow.Flow

interface TransferMoneyPresenter : BaseContract {

  fun onConfirmSignal()

  fun onNextClick()

  fun onCancelClick()

  fun openNavigation()

  val validationStateFlow: Flow<TransferValidationState>

  fun startTransfer(amount: String?, driver: String?)

  fun cancelValidation()

  val transferResultFlow: Flow<TransferResult?>

  val confirmSignalFlow: Flow<Any>

}
