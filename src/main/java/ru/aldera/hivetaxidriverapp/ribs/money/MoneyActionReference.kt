/*
 * Adapts MoneyPresenter to a plain function, so UI code can hand each MoneyEvent to it.
 */
package ru.aldera.hivetaxidriverapp.ribs.money

import app.money.MoneyPresenter
import app.money.MoneyEvent as Actions

class MoneyActionReference(
    private val presenter: MoneyPresenter
): (Actions) -> Unit {

    override fun invoke(action: Actions) {
        presenter.action(action)
    }
}
