/*
 * Card payments through the acquiring SDK, run as coroutines on viewState. addCard attaches a card
 * for a customer, sendTrackPoint pays with a saved card, and stopTracking goes back. Each call
 * builds a new AcquiringSdk from the keys it is given.
 */
package ru.aldera.hivetaxidriverapp.ribs.tinkoff

import android.widget.Toast
import app.sheet.BaseContract
import app.sheet.BaseController
import app.sheet.ComponentProvider
import by.bertel.berteldriver.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.tinkoff.acquiring.sdk.AcquiringSdk
import ru.tinkoff.acquiring.sdk.PaymentStatus

/** Card top-up: attaching a card and paying with a saved one go through the acquiring SDK. */
interface TinkoffViewModel : BaseContract {
    fun addCard(terminalKey: String, password: String, publicKey: String, customerKey: String)

    fun sendTrackPoint(
        terminalKey: String, password: String, publicKey: String, orderId: String, amount: Double,
        title: String, description: String, cardId: String, customerKey: String
    )

    fun clearPending()

    fun stopTracking()
}

class TinkoffInteractor : BaseController(), TinkoffViewModel {
    private val router get() = requireRouter<TinkoffRouter>()

    override fun addCard(terminalKey: String, password: String, publicKey: String, customerKey: String) {
        viewState.launch {
            // The SDK call runs on Dispatchers.IO, and the check after it runs in viewState's
            // context again. Exceptions from the SDK are not caught here.
            val attached = withContext(Dispatchers.IO) { AcquiringSdk(terminalKey, password, publicKey).attachCard(customerKey) }
            // Only a failed attach is reported; success shows nothing here.
            if (!attached) Navigation.showToast(R.string.pay_card_not_attached, Toast.LENGTH_LONG)
        }
    }

    override fun sendTrackPoint(
        terminalKey: String, password: String, publicKey: String, orderId: String, amount: Double,
        title: String, description: String, cardId: String, customerKey: String
    ) {
        viewState.launch {
            val status = withContext(Dispatchers.IO) {
                AcquiringSdk(terminalKey, password, publicKey).pay(orderId, amount, title, description, cardId, customerKey)
            }
            // Only CONFIRMED counts as paid and returns to the MoneyRouter screen; every other
            // status shows the unpaid toast.
            if (status == PaymentStatus.CONFIRMED) Navigation.popTo("MoneyRouter")
            else Navigation.showToast(R.string.pay_card_unpaid, Toast.LENGTH_LONG)
        }
    }

    /** The offer link: its text is not in this code, so the link shows nothing more. */
    override fun clearPending() {}

    /**
     * Steps back from this screen's router.
     */
    override fun stopTracking() = Navigation.back(router)
}

/**
 * By default each component builds its own interactor.
 */
class TinkoffComponent(override val component: TinkoffInteractor = TinkoffInteractor()) : ComponentProvider<TinkoffInteractor>
