/*
 * Emitted by startTransfer when the driver or amount input fails its checks.
 */
package app.transfer

enum class TransferValidationState {
  EMPTY_DRIVER, EMPTY_AMOUNT, INVALID_AMOUNT
}
