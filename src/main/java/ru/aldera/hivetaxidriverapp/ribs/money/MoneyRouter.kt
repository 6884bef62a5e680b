/*
 * Routes the money screen: it builds the screen's view, opens child screens for history,
 * transactions, transfer, withdrawal and payments, and shows an amount error. Most open methods
 * build a child component from this router's component, create the child router, attach it to its
 * interactor and push it onto Navigation. The history, transactions and transfer children are also
 * marked active before the push; the withdrawal and payments children are not.
 */
package ru.aldera.hivetaxidriverapp.ribs.money

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import app.history.ComponentBuilderProvider
import app.history.HistoryComponent
import app.history.HistoryInteractor
import app.money.MoneyComponent
import app.money.MoneyInteractor
import app.money.MoneyPresenter
import app.sheet.Router
import app.sheet.ViewGroupContract
import app.theme.isLightTheme
import app.transfer.TransferMoneyComponent
import app.transfer.TransferMoneyInteractor
import app.transfer.TransferParentComponent

import by.bertel.berteldriver.R

import com.google.android.material.snackbar.Snackbar

import java.math.BigDecimal

import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSPaymentGetCredentials
import ru.aldera.hivetaxidriverapp.ribs.history.HistoryRouter
import ru.aldera.hivetaxidriverapp.ribs.payments.PaymentsRouter
import paymentsmodel.PaymentsComponent
import ru.aldera.hivetaxidriverapp.ribs.transactions.TransactionsRouter
import ru.aldera.hivetaxidriverapp.ribs.transfer.TransferMoneyRouter
import ru.aldera.hivetaxidriverapp.ribs.withdrawal.WithdrawalRouter

import transactions.TransactionsComponent
import transactions.TransactionsComponentBuilder
import transactions.TransactionsInteractor

import ui.binding.ViewMoneyBinding
import ui.withdrawal.WithdrawalBuilderFactory
import ui.withdrawal.WithdrawalComponent
import ui.withdrawal.WithdrawalPresenter

class MoneyRouter(
    component: MoneyComponent
) : BaseViewRouter<MoneyView, MoneyPresenter, MoneyInteractor, MoneyComponent>(component) {

    override fun createView(parentViewGroup: ViewGroup): ViewGroupContract {
        // The binding uses the parent only for layout parameters; attachToParent is false, so the
        // view is not added to the parent here.
        val binding = ViewMoneyBinding.inflate(
            LayoutInflater.from(parentViewGroup.context),
            parentViewGroup,
            false
        )
        return MoneyView(binding, getModel(), parentViewGroup.context)
    }

    /**
     * Removes this router from the Navigation stack as a side effect before answering true.
     */
    override fun shouldReattach(): Boolean {
        Navigation.pop(this)
        return true
    }

    fun openHistory() {
        // componentInstance must implement ComponentBuilderProvider, or the cast throws
        // ClassCastException; the same holds for the builder interfaces cast in the other open
        // methods.
        val router: Router<HistoryInteractor, HistoryComponent> = HistoryRouter(
            (componentInstance as ComponentBuilderProvider)
                .builder.build()
        )
        val interactor = router.interactor
        interactor.attachRouter(router)
        // Activation comes before the push, so the interactor is already active when Navigation
        // receives the router.
        interactor.didBecomeActive()
        Navigation.push(router)
    }

    fun openTransactions() {
        val router: Router<TransactionsInteractor, TransactionsComponent> = TransactionsRouter(
            (componentInstance as TransactionsComponentBuilder)
                .transactionsComponentBuilder.build()
        )
        val interactor = router.interactor
        interactor.attachRouter(router)
        interactor.didBecomeActive()
        Navigation.push(router)
    }

    fun openTransfer() {
        val router: Router<TransferMoneyInteractor, TransferMoneyComponent> = TransferMoneyRouter(
            (componentInstance as TransferParentComponent)
                .transferMoneyComponentBuilder.build()
        )
        val interactor = router.interactor
        interactor.attachRouter(router)
        interactor.didBecomeActive()
        Navigation.push(router)
    }

    fun openWithdrawal(amount: BigDecimal) {
        // The amount is set on the builder before build, so it becomes part of the built
        // withdrawal component.
        val router: Router<WithdrawalPresenter, WithdrawalComponent> = WithdrawalRouter(
            (componentInstance as WithdrawalBuilderFactory)
                .createBuilder().setAmount(amount).build()
        )
        router.interactor.attachRouter(router)
        Navigation.push(router)
    }

    fun openPayments(payments: WSPaymentGetCredentials.Payments?) {
        // Payments may be null and are passed to the component as they are; this component is
        // built directly, not from this router's component.
        val router = PaymentsRouter(PaymentsComponent(payments))
        router.interactor.attachRouter(router)
        Navigation.push(router)
    }

    fun showAmountError() {
        // Does nothing when there is no current view to anchor the snackbar.
        val view = currentView ?: return
        var context = view.context
        var colorCaption: Int
        var colorBack: Int
        // Colors come from the opposite theme: a light theme gets the dark-theme text and toolbar
        // background, and a dark theme gets the light-theme ones.
        if (isLightTheme(context)) {
            colorCaption = ContextCompat.getColor(context, R.color.color_text_primary_dark_theme)
            colorBack = ContextCompat.getColor(context, R.color.color_background_toolbar_dark_theme)
        } else {
            colorCaption = ContextCompat.getColor(context, R.color.color_text_primary_light_theme)
            colorBack = ContextCompat.getColor(context, R.color.color_background_toolbar_light_theme)
        }
        // The error is anchored to the current view and shown for Snackbar.LENGTH_LONG.
        Snackbar.make(view, R.string.money_withdrawal_amount_error, Snackbar.LENGTH_LONG)
            .setTextColor(colorCaption)
            .setBackgroundTint(colorBack)
            .show()
    }
}
