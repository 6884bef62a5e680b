/*
 * Runs the money transfer screen. startTransfer checks the driver and amount against the driver's
 * balance and either emits a validation state or sends a transfer begin request. Bus events feed
 * the outcome back into transferResult as an error code or recipient details, and a confirmation
 * event fires confirmSignal. All three flows replay their latest value, which lets onNextClick
 * read the pending transfer id from the cache. Bus events arrive from didBecomeActive until
 * cancelScope.
 */
package app.transfer

import app.driver.state.DriverState
import app.sheet.BaseController
import com.squareup.otto.Subscribe
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSPaymentTransferBegin
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSPaymentTransferConfirm
import ru.aldera.hivetaxidriverapp.domain.bus.BusPaymentTransferBegin
import ru.aldera.hivetaxidriverapp.domain.bus.BusPaymentTransferConfirmCome
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import ru.aldera.hivetaxidriverapp.ribs.transfer.TransferMoneyRouter

class TransferMoneyInteractor(
        private val driverData: DriverState,
        private val bus: HiveBus
) : BaseController(), TransferMoneyPresenter {

  /**
   * Looked up through requireRouter on every access rather than stored.
   */
  private val moneyRouter: TransferMoneyRouter
    get() = requireRouter()

  override fun onConfirmSignal() {
    moneyRouter.showConfirmedDialog()
  }

  override fun onNextClick() {
    // The last replayed result must carry a transfer id; after cancelValidation or an error
    // result, the !! throws NullPointerException.
    WSPaymentTransferConfirm.request(transferResult.replayCache.lastOrNull()?.transferId!!)
  }

  override fun onCancelClick() {
    moneyRouter.showLimitErrorDialog()
  }

  override fun didBecomeActive() {
    bus.register(this)
  }

  override fun cancelScope() {
    // Unregistering before the scope is cancelled stops further bus events from reaching this
    // object.
    bus.unregister(this)
    super.cancelScope()
  }

  override fun openNavigation() {
    Navigation.close(moneyRouter)
  }

  // VALIDATION

  private val validationState = MutableSharedFlow<TransferValidationState>(replay = 1)
  override val validationStateFlow = validationState

  fun resetTransfer() = cancelValidation()

  /**
   * Emits null into transferResult only; validationState keeps its last value.
   */
  override fun cancelValidation() {
    viewState.launch {
      transferResult.emit(null)
    }
  }

  // RESULT

  private val transferResult = MutableSharedFlow<TransferResult?>(replay = 1)
  override val transferResultFlow = transferResult

  @Subscribe
  fun onBusPaymentTransferConfirmCome(busPaymentTransferNewImpl: BusPaymentTransferConfirmCome?) {
    viewState.launch(Dispatchers.Main) {
      // Only true is ever emitted, so collectors react to the signal arriving, not to its value.
      confirmSignal.emit(true)
    }
  }

  @Subscribe
  fun onBusPaymentTransferNewCome(event: BusPaymentTransferBegin) {
    viewState.launch(Dispatchers.Main) {
      // Any non-null error code is forwarded as a result carrying that code.
      if (event.errorCode != null) {
        transferResult.emit(TransferResult(null, null, null, null, event.errorCode))
        return@launch
      }
      if (event.errorCode == null) {
        // A null code marks success, so the recipient, amount and transfer id are copied out of
        // the event's result.
        with(event.result) {
          transferResult.emit(
              TransferResult(
                  recipient.name,
                  recipient.callsign,
                  amount,
                  transferId,
                  null
              )
          )
        }
      }
    }
  }

  private val confirmSignal = MutableSharedFlow<Any>(replay = 1)
  override val confirmSignalFlow = confirmSignal

  override fun startTransfer(amount: String?, driver: String?) {
    viewState.launch {
      // A blank driver such as "  " passes this check; only null and "" are rejected.
      if (driver == null || driver == "") {
        validationState.emit(TransferValidationState.EMPTY_DRIVER)
        return@launch
      }
      if (amount == null) {
        validationState.emit(TransferValidationState.EMPTY_AMOUNT)
        return@launch
      }
      // Keeps digits and the decimal separator, so "1 000,50" becomes "1000.50"; signs never
      // survive.
      val number = amount.replace(',', '.').replace("[^\\d.]".toRegex(), "")
      // Input with no digits or separators, such as "abc", filters down to "" and counts as an
      // empty amount.
      if (number == "") {
        validationState.emit(TransferValidationState.EMPTY_AMOUNT)
        return@launch
      }
      // An unparsable amount is reported as invalid; a balance equal to the amount is enough.
      (number.toBigDecimalOrNull() ?: return@launch validationState.emit(TransferValidationState.INVALID_AMOUNT)).let { requiredAmount ->
        if (driverData.driverBalance >= requiredAmount) {
          // No state is emitted on success; transferResult is filled later, and only by the
          // BusPaymentTransferBegin handler.
          WSPaymentTransferBegin.request(driver, requiredAmount)
        } else {
          validationState.emit(TransferValidationState.INVALID_AMOUNT)
        }
      }
    }
  }

}
