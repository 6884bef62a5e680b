/*
 * Supplies a builder for creating the withdrawal inputs dependency component.
 */
package withdrawal.inputs

interface ComponentProvider {
    fun createBuilder(): WithdrawalInputsComponent.Builder
}
