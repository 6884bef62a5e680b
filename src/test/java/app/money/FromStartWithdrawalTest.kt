package app.money

import by.bertel.berteldriver.Program
import by.bertel.berteldriver.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import ru.tinkoff.acquiring.sdk.AcquiringSdk
import ru.tinkoff.acquiring.sdk.Card
import ru.tinkoff.acquiring.sdk.CardStatus

/** From Home's money button: the withdrawal sheet, its card and sum inputs, the card top-up. */
@RunWith(RobolectricTestRunner::class)
class FromStartWithdrawalTest {
    private val program = Program()
    private val screen = Screen(program)
    private fun balance() = program.standIn.state.getAsJsonObject("driver").get("balance").asDouble

    @Before
    fun setUp() {
        program.start()
        screen.tap(R.id.cv_home_button_money)
        screen.shows("500")
    }

    @After
    fun tearDown() = program.stop()

    /** The sheet shows the balance available; its card button leads on to the inputs, which show the server's balance. */
    @Test
    fun withdrawalSheetLeadsToTheInputs() {
        screen.tap("Withdrawal")
        screen.shows("Available to withdraw")
        screen.tap("Withdrawal to a card")
        screen.shows("XXXX XXXX XXXX XXXX")
        screen.shows("500")
    }

    /** A card and a sum within the balance, confirmed: the server takes the sum off the balance; success is shown. */
    @Test
    fun withdrawalToACard() {
        screen.tap("Withdrawal")
        screen.tap("Withdrawal to a card")
        screen.type("XXXX XXXX XXXX XXXX", "4111111111111111")
        // A sum above the balance the inputs asked the server for is refused: typed again until the balance is in (cleared
        // first: the field keeps a refused text, so the same text again would be no change).
        var frames = 0
        screen.await { screen.texts().firstOrNull { it == "120.5 BYN" } ?: null.also {
            if (frames++ % 25 == 0) { screen.type("0 BYN", ""); screen.type("0 BYN", "120.5") }
        } }
        screen.tap("Withdraw")
        screen.shows("4111 1111 1111 1111")
        program.tap(program.views().last { it.id == R.id.tv_default_dialog_positive && it.isShown })
        screen.shows("The withdrawal request is sent")
        assertEquals(379.5, balance(), 0.001)
    }

    /** A saved card, a sum, pay: the payment gateway answers unpaid and the driver is told so. */
    @Test
    fun cardTopUpIsRefusedWhenUnpaid() {
        AcquiringSdk.addCard("worker_-1", Card("c1", "4111 **** 1111", CardStatus.ACTIVE))
        screen.tap("Top up")
        screen.tap("Bank card")
        screen.shows("4111 **** 1111")
        screen.tap(R.id.pc_continue)
        screen.type(R.id.pc_money_summ, "10")
        screen.tap(R.id.pc_continue)
        screen.await { ShadowToast.getTextOfLatestToast()?.takeIf { it == "The payment was not made" } }
        AcquiringSdk(null, null, null).removeCard("worker_-1", "c1")
    }

    /** Add card: the gateway finds no customer, adds the driver as one; attaching the card is refused and the driver is told. */
    @Test
    fun addCardIsNotAttached() {
        screen.tap("Top up")
        screen.tap("Bank card")
        screen.tap(R.id.pc_addcard)
        screen.await { ShadowToast.getTextOfLatestToast()?.takeIf { it == "The card was not attached" } }
    }
}
