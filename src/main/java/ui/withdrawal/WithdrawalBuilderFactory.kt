/*
 * Hands out a WithdrawalComponent.Builder so callers need not know how one is made.
 */
package ui.withdrawal

interface WithdrawalBuilderFactory {
    fun createBuilder(): WithdrawalComponent.Builder
}
