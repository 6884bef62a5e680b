/*
 * Drives the withdrawal-input screen: it inflates the card view and shows confirmation, success
 * and error dialogs, each built as a DefaultDialogRouter and attached through Navigation.
 * Confirming launches the withdrawal request on the interactor's scope. isWithdrawalRequested in
 * the interactor's stateFlow is set true before the call and false after it. Either outcome is
 * held for at least 500 ms before its result dialog appears. Between attempts the request id is
 * kept in the interactor's pendingCardNumber, so a retry after an HTTP or I/O failure sends the
 * same id, and success clears it. All three dialogs use the tag tag_dialog_confirm.
 */
package ru.aldera.hivetaxidriverapp.ribs.withdrawal_inputs

import android.view.LayoutInflater
import android.view.ViewGroup
import by.bertel.berteldriver.R
import app.dialog.config.DialogConfig
import ui.binding.WithdrawalInputsBinding as WithdrawalCardBinding
import dialog.DialogListener
import app.theme.hideKeyboard
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import app.sheet.ViewGroupContract
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.rest.money.models.WithdrawalParams
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogRouter
import withdrawal.inputs.WithdrawalInputsComponent
import withdrawal.inputs.WithdrawalInputsContract
import withdrawal.inputs.WithdrawalInputsInteractor
import java.io.IOException
import java.math.BigDecimal
import java.util.UUID

class WithdrawalInputsRouter(component: WithdrawalInputsComponent) :
    BaseViewRouter<WithdrawalCardView, WithdrawalInputsContract, WithdrawalInputsInteractor, WithdrawalInputsComponent>(component) {

    /**
     * The binding is inflated with attachToParent false, so adding the view to parentViewGroup is
     * left to the caller; the router's viewModel and the parent's context go into the
     * WithdrawalCardView.
     */
    override fun createView(parentViewGroup: ViewGroup): ViewGroupContract {
        val layoutInflater = LayoutInflater.from(parentViewGroup.context)
        val binding = WithdrawalCardBinding.inflate(layoutInflater, parentViewGroup, false)
        return WithdrawalCardView(binding, viewModel, parentViewGroup.context)
    }

    /**
     * Detaches this router from Navigation as a side effect before answering true.
     */
    override fun shouldReattach(): Boolean {
        Navigation.detach(this)
        return true
    }

    /**
     * cardNumber and amount only fill the confirmation text; the request itself reads the sum and
     * card number from the interactor's stateFlow when the user clicks.
     */
    fun showConfirmDialog(cardNumber: String, amount: String) {
        currentView?.hideKeyboard()
        (interactor as WithdrawalInputsInteractor).scope.launch(Dispatchers.Main) {
            // Waits 50 ms after the keyboard-hide request before building and attaching the
            // dialog.
            delay(50)
            val context = Navigation.getContext()
            val dialogConfig = DialogConfig(
                subtitle = context.getString(R.string.withdrawal_inputs_dialog_confirm_title),
                title = context.getString(
                    R.string.withdrawal_inputs_dialog_confirm_message,
                    cardNumber,
                    amount
                ),
                description = context.getString(R.string.withdrawal_inputs_dialog_confirm_positive),
                footer = context.getString(R.string.cancel_button),
                primaryAction = object : DialogListener.Primary {
                    override fun onClick() {
                        val withdrawalInteractor = interactor as WithdrawalInputsInteractor
                        withdrawalInteractor.scope.launch {
                            // Marks the request as in flight before any network work; both the
                            // success and failure branches reset it to false.
                            withdrawalInteractor.stateFlow.value = withdrawalInteractor.stateFlow.value.copy(
                                isWithdrawalRequested = true
                            )
                            // Reuses an id left by an earlier failed attempt, otherwise a fresh
                            // UUID. Example: the first try throws IOException and the id is
                            // stored; the retry sends that same id; success then clears it.
                            val id = withdrawalInteractor.pendingCardNumber ?: UUID.randomUUID().toString()
                            // Taken before the call so awaitMinimumDelay can measure the whole
                            // request.
                            val startTime = System.currentTimeMillis()
                            try {
                                withContext(Dispatchers.IO) {
                                    // The network call runs on the IO dispatcher. Any exception
                                    // from building the params or from the call itself lands in
                                    // the catch below.
                                    withdrawalInteractor.moneyApi.withdrawal(
                                        WithdrawalParams(
                                            id,
                                            BigDecimal(withdrawalInteractor.stateFlow.value.sum),
                                            withdrawalInteractor.stateFlow.value.cardNumber.trim()
                                        )
                                    )
                                }
                                withdrawalInteractor.pendingCardNumber = null  // Удаляем — успех
                                awaitMinimumDelay(startTime)
                                withdrawalInteractor.stateFlow.value = withdrawalInteractor.stateFlow.value.copy(
                                    isWithdrawalRequested = false
                                )
                                withContext(Dispatchers.Main) {
                                    withdrawalInteractor.router.showSuccessDialog()
                                }
                            } catch (e: Exception) {
                                // HTTP and network failures keep the id for reuse; other failures
                                // leave pendingCardNumber as it was.
                                if (e is HttpException || e is IOException) {
                                    // Stores the id only for HTTP and I/O failures, so the next
                                    // confirm sends the same id.
                                    withdrawalInteractor.pendingCardNumber = id
                                }
                                // Same minimum wait as on success, so the in-flight state lasts at
                                // least 500 ms on either path.
                                awaitMinimumDelay(startTime)
                                withdrawalInteractor.stateFlow.value = withdrawalInteractor.stateFlow.value.copy(
                                    isWithdrawalRequested = false
                                )
                                // The outer launch names no dispatcher, so this switches to Main
                                // before touching Navigation; the log line runs afterwards.
                                withContext(Dispatchers.Main) {
                                    withdrawalInteractor.router.showErrorDialog()
                                }
                                timber.log.Timber.d(e)
                            }
                        }
                    }
                },
            )
            // The new dialog router is attached to its own interactor and then pushed through
            // Navigation. The second argument to Navigation.attach is true in all three dialogs.
            val router = (component as WithdrawalInputsComponent)
                .defaultDialogBuilder()
                .defaultDialogModel(dialogConfig)
                .build()
                .let(::DefaultDialogRouter)
                .apply {
                    setTag("tag_dialog_confirm")
                    interactor.attachRouter(this)
                }
            Navigation.attach(router, true)
        }
    }

    /**
     * Pads a call to at least 500 ms. Example: 120 ms elapsed means a 380 ms delay; 600 ms elapsed
     * means no delay.
     */
    private suspend fun awaitMinimumDelay(startTime: Long) {
        val elapsed = System.currentTimeMillis() - startTime
        if (elapsed < 500) {
            delay(500 - elapsed)
        }
    }

    /**
     * Shows an error dialog with only an OK label and no primaryAction. The confirm flow calls it
     * on the main dispatcher.
     */
    fun showErrorDialog() {
        val context = Navigation.getContext()
        val dialogConfig = DialogConfig(
            subtitle = context.getString(R.string.withdrawal_inputs_dialog_error_title),
            title = context.getString(R.string.withdrawal_inputs_dialog_error_message),
            description = context.getString(R.string.ok),
            enabled = false,
        )

        val router = (component as WithdrawalInputsComponent)
            .defaultDialogBuilder()
            .defaultDialogModel(dialogConfig)
            .build()
            .let(::DefaultDialogRouter)
            .apply {
                setTag("tag_dialog_confirm")
            }
        (router.interactor as DialogListener).attachRouter(router)
        Navigation.attach(router, true)
    }

    /**
     * Shows the success dialog. Its OK action pops the navigation stack back to MoneyRouter.
     */
    fun showSuccessDialog() {
        val context = Navigation.getContext()
        val dialogConfig = DialogConfig(
            title = context.getString(R.string.withdrawal_inputs_dialog_success_message),
            description = context.getString(R.string.ok),
            primaryAction = SuccessDialogClickListener,
            enabled = false,
        )
        val router = (component as WithdrawalInputsComponent)
            .defaultDialogBuilder()
            .defaultDialogModel(dialogConfig)
            .build()
            .let(::DefaultDialogRouter)
            .apply {
                setTag("tag_dialog_confirm")
            }
        (router.interactor as DialogListener).attachRouter(router)
        Navigation.attach(router, true)
    }

    private object SuccessDialogClickListener : DialogListener.Primary {
        override fun onClick() {
            // Unwinds Navigation up to the entry named MoneyRouter, leaving the withdrawal screens
            // behind.
            Navigation.popUpTo("MoneyRouter")
        }
    }
}
