/*
 * Inputs to the withdrawal flow: reset, confirm, and raw sum or card-number text.
 */
package withdrawal

sealed class WithdrawalInput {

    object Reset : WithdrawalInput()

    object Confirm : WithdrawalInput()

    class SumInput(val sum: String) : WithdrawalInput()

    class CardNumberInput(val cardNumber: String) : WithdrawalInput()
}
