/*
 * Adapts a WithdrawalInputsContract into a plain (WithdrawalInput) -> Unit function that forwards
 * every action unchanged to its onAction.
 */
package ru.aldera.hivetaxidriverapp.ribs.withdrawal_inputs

import withdrawal.WithdrawalInput as Action
import withdrawal.inputs.WithdrawalInputsContract

/**
 * Bound reference to [WithdrawalInputsContract.action].
 */
internal class ActionFunctionRef(
    private val interactor: WithdrawalInputsContract
) : Function1<Action, Unit> {
    override fun invoke(p1: Action) {
        interactor.onAction(p1)
    }
}
