/*
 * Lets the driver keep saved bank cards and pay an entered amount with a chosen card. onCreate
 * binds the views, builds the AcquiringSdk and loads the card list on an IO coroutine; showCards
 * turns that list into rows whose selection markers are tracked in cardViews. Adding a card first
 * looks up the customer: if one exists it goes straight to viewModel.addCard, otherwise
 * startAddCustomer registers one and AddCustomerCallback then calls onCustomerAdded. Continue
 * first reveals the amount panel, and on the next tap passes the amount and selected card to
 * viewModel.sendTrackPoint. Every SDK and API call is keyed by buildWorkerKey, so all of them
 * depend on profile.currentChatId.
 */
package ru.aldera.hivetaxidriverapp.ribs.tinkoff

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import ui.binding.PayCardBinding
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import by.bertel.berteldriver.R
import config.CardConst
import app.factories.AppComponent
import app.driver.state.DriverState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import ru.tinkoff.acquiring.sdk.Card as CardItem
import app.network.call.NetworkCall
import app.network.call.ResponseCallback
import retrofit2.Response
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import ru.aldera.hivetaxidriverapp.common.views.Toolbar
import ru.aldera.hivetaxidriverapp.data.network.rest.tinkoff.ResponseAddCustomer
import ru.aldera.hivetaxidriverapp.data.network.rest.tinkoff.TinkoffApi
import ru.tinkoff.acquiring.sdk.AcquiringSdk
import ru.tinkoff.acquiring.sdk.AcquiringSdkException
import ru.tinkoff.acquiring.sdk.CardStatus
import ru.aldera.hivetaxidriverapp.ribs.tinkoff.TinkoffViewModel as TrackListener
import app.theme.TimeUtils
import app.theme.isLightTheme

@SuppressLint("ViewConstructor")
class TinkoffView (
    viewBinding: PayCardBinding,
    viewModel: TrackListener,
    context: Context
) : BaseFrameLayout<PayCardBinding, TrackListener>(viewBinding, viewModel, context) {
    /**
     * Both are read from the app component at construction, so App.instance.appComponent must
     * already be an AppComponent.
     */
    private val profile: DriverState = (App.instance.appComponent as AppComponent).driverState()
    private val tinkoffApi: TinkoffApi = (App.instance.appComponent as AppComponent).getRestApi().tinkoffApi
    /**
     * Holds one entry per shown card, in display order; the selected card is whichever entry's
     * marker is VISIBLE.
     */
    private val cardViews = ArrayList<CardView>()
    /**
     * Stays null until onCreate; loadCardList and removeCard dereference it with !!, so they may
     * only run after onCreate.
     */
    private var acquiringSdk: AcquiringSdk? = null

    @BindView(R.id.pc_comission_value)
    lateinit var comissionValue: TextView

    @BindView(R.id.oferta_link)
    lateinit var ofertaLink: View

    @BindView(R.id.pc_cardlist)
    lateinit var vCardList: LinearLayout

    @BindView(R.id.pc_continue)
    lateinit var vContinue: View

    @BindView(R.id.pc_money_placement)
    lateinit var vMoneyPlacement: LinearLayout

    @BindView(R.id.pc_money_summ)
    lateinit var vMoneySum: EditText

    @BindView(R.id.pc_toolbar)
    lateinit var vToolbar: Toolbar

    @SuppressLint("DefaultLocale")
    private fun buildWorkerKey(): String {
        return String.format("worker_%d", profile.currentChatId)
    }

    @Throws(NoSuchAlgorithmException::class, UnsupportedEncodingException::class)
    private fun sha256Hex(text: String?): String? {
        val md = MessageDigest.getInstance("SHA-256")
        md.reset()
        val buffer = text!!.toByteArray(Charset.forName("UTF-8"))
        val sha256hash = md.digest(buffer)
        val hexString = StringBuilder()
        for (b in sha256hash) {
            // The mask stops sign extension: byte -1 would print as "ffffffff" without it, and
            // becomes "ff" with it.
            var hex = Integer.toHexString(0xFF and b.toInt())
            // Pads single digits, so byte 0x0A gives "0a" rather than "a" and every byte keeps two
            // characters.
            if (hex.length == 1) hexString.append('0')
            hexString.append(hex)
        }
        return hexString.toString()
    }

    override fun onCreate() {
        super.onCreate()
        // Must run before any of the @BindView fields above are touched.
        ButterKnife.bind(this)
        AcquiringSdk.setDebug(false)
        // The hint shows a zero amount with a currency suffix until the driver types a sum.
        val defSum = String.format("0%s", "руб")
        vMoneySum.hint = defSum
        acquiringSdk = AcquiringSdk(CardConst.terminalKey, CardConst.password, CardConst.publicKey)
        vToolbar.setTitleText(context.getString(R.string.bank_card))
        vToolbar.setOnBackClickListener { onMoneyPanelBack() }
        // Comes after the SDK is created, because loading uses acquiringSdk.
        loadCardList()
        comissionValue.visibility = GONE
    }

    private fun loadCardList() {
        // The SDK call runs on IO and the results are shown on Main, since views may only be
        // changed on the main thread; on a caught exception the list is left as it was.
        scope.launch(Dispatchers.IO) {
            try {
                val sdk = acquiringSdk
                val cards = sdk!!.getCardList(buildWorkerKey())
                withContext(Dispatchers.Main) { showCards(cards) }
            } catch (ex: AcquiringSdkException) {
                ex.printStackTrace()
            } catch (ex: IllegalStateException) {
                ex.printStackTrace()
            }
        }
    }

    private fun onMoneyPanelBack() {
        // Back first closes the amount panel; it calls viewModel.stopTracking only when the panel
        // is already hidden.
        if (vMoneyPlacement.visibility == VISIBLE) vMoneyPlacement.visibility =
            GONE else viewModel.stopTracking()
    }

    /**
     * Reached from AddCustomerCallback and from the getCustomer reply once a customer exists for
     * this worker key.
     */
    fun onCustomerAdded() {
        val key = buildWorkerKey()
        viewModel.addCard(CardConst.terminalKey, CardConst.password, CardConst.publicKey, key)
    }

    private fun startAddCustomer() {
        val key = buildWorkerKey()
        var sign: String? = null
        try {
            // The signature hashes the worker key, terminal key and password joined in that order.
            sign = sha256Hex(key + CardConst.terminalKey + CardConst.password)
        } catch (ex: NoSuchAlgorithmException) {
            ex.printStackTrace()
        } catch (ex: UnsupportedEncodingException) {
            ex.printStackTrace()
        }
        // AddCustomerCallback handles the reply and calls onCustomerAdded on success.
        tinkoffApi.initAddCustomer(CardConst.terminalKey, key, sign).enqueue(AddCustomerCallback(this))
    }

    @OnClick(R.id.pc_addcard)
    fun onAddCardClicked() {
        val key = buildWorkerKey()
        var sign: String? = null
        try {
            sign = sha256Hex(key + CardConst.terminalKey + CardConst.password)
        } catch (ex: NoSuchAlgorithmException) {
            ex.printStackTrace()
        } catch (ex: UnsupportedEncodingException) {
            ex.printStackTrace()
        }
        tinkoffApi.getCustomer(CardConst.terminalKey, key, sign).enqueue(
            object : ResponseCallback<ResponseAddCustomer> {
                override fun onFailure(call: NetworkCall<ResponseAddCustomer>, t: Throwable) {
                    t.printStackTrace()
                    Toast.makeText(this@TinkoffView.context, t.localizedMessage, Toast.LENGTH_LONG)
                        .show()
                }

                override fun onResponse(
                    call: NetworkCall<ResponseAddCustomer>,
                    response: Response<ResponseAddCustomer>
                ) {
                    // A null body ends the flow quietly, with no toast and no retry.
                    val customer = response.body() ?: return
                    if (customer.Success)
                        onCustomerAdded()
                    else
                        startAddCustomer()
                }
            })
    }

    @OnClick(R.id.pc_continue)
    fun onContinueClicked() {
        // With no cards shown there is nothing to pay with, so the tap is ignored.
        if (cardViews.size == 0) return
        var card: CardItem? = null
        // Takes the first card whose marker is VISIBLE; showCards preselects the first row after a
        // load.
        for (cv in cardViews) if (cv.selected.visibility == VISIBLE) {
            card = cv.card
            break
        }
        // No card is selected, so the tap falls through to the add-card flow.
        if (card == null) {
            onAddCardClicked()
            return
        }
        // The first tap reveals the amount input, the next one starts the payment
        if (vMoneyPlacement.visibility == VISIBLE) {
            val sum = vMoneySum.text.toString()
            // An empty or unparsable amount becomes 0.0 and is rejected below; e.g. "12.5" gives
            // 12.5, while "abc" gives 0.0.
            val money = (if (sum.length == 0) "0" else sum).toDoubleOrNull() ?: 0.0
            if (money <= 0) {
                Toast.makeText(context, R.string.text_set_summ, Toast.LENGTH_LONG).show()
                return
            }
            comissionValue.visibility = GONE
            val title = context.getString(R.string.fc_pay_title)
            // Needs at least one contact; a leading "+" is removed from the phone.
            val phone = profile.contacts[0].value.replace("+", "")
            // The payment id is the current millis, a colon and the phone, e.g. millis 1000 and
            // phone 71234 give "1000:71234".
            val id = TimeUtils.instance.timeMillis.toString() + ":" + phone
            val cardId = card.cardId
            val workerKey = buildWorkerKey()
            viewModel.sendTrackPoint(
                CardConst.terminalKey, CardConst.password, CardConst.publicKey,
                id, money, title, "", cardId, workerKey
            )
        } else vMoneyPlacement.visibility = VISIBLE
    }

    @OnClick(R.id.oferta_link)
    fun onOfertaLink() {
        viewModel.clearPending()
    }

    private fun showCards (cards: Array<CardItem>?) {
        // Clears the old rows before the new list is drawn.
        vCardList.removeAllViews()
        if (cards != null && cards.isNotEmpty()) {
            val inflater = LayoutInflater.from(vCardList.context)
            var empty = true
            for (card in cards)
                // Deleted cards are skipped; the reference comparison works because enum constants
                // are single instances.
                if (card.status !== CardStatus.DELETED) {
                    val item = inflater.inflate(R.layout.i_pay_card, vCardList, false)
                    val vcard = item.findViewById<TextView>(R.id.ipc_name)
                    vcard.text = card.name
                    val vgarbage = item.findViewById<ImageView>(R.id.ipc_garbage)
                    val res = if (context.isLightTheme()) R.drawable.garbage else R.drawable.garbage_n
                    vgarbage.setImageResource(res)
                    vCardList.addView(item)
                    val vselected = item.findViewById<View>(R.id.ipc_selected)
                    val cardView = CardView(card, vselected)
                    cardViews.add(cardView)
                    // The bin icon removes just this card, through the SDK and then from the list.
                    vgarbage.setOnClickListener { removeCard(item, cardView, card) }
                    // Hides every marker and then shows this row's, so at most one card is
                    // selected at a time.
                    item.setOnClickListener {
                        for (cv in cardViews) cv.selected.visibility = INVISIBLE
                        vselected.visibility = VISIBLE
                    }
                    empty = false
                }
            // True only when every card returned was DELETED, so the continue button is hidden
            // just as for an empty list.
            if (empty) {
                vContinue.visibility = GONE
                ofertaLink.visibility = GONE
            } else {
                // Preselects the first shown card so that continue has a card to use.
                cardViews[0].selected.visibility = VISIBLE
                vContinue.visibility = VISIBLE
                ofertaLink.visibility = GONE
            }
        } else {
            vContinue.visibility = GONE
            ofertaLink.visibility = GONE
        }
    }

    /**
     * Keeps the same single-selection rule; a null selected leaves every card unselected.
     */
    fun selectCardView(selected: View?, v: View?) {
        for (cv in cardViews) cv.selected.visibility = INVISIBLE
        selected?.visibility = VISIBLE
    }

    private fun removeCard (item: View, cardView: CardView, card: CardItem) {
        // The row and its cardViews entry are removed on Main only after the SDK call returns; on
        // an AcquiringSdkException the row stays.
        scope.launch(Dispatchers.IO) {
            try {
                acquiringSdk!!.removeCard(buildWorkerKey(), card.cardId)
                withContext(Dispatchers.Main) {
                    vCardList.removeView(item)
                    cardViews.remove(cardView)
                }
            } catch (ex: AcquiringSdkException) {
                ex.printStackTrace()
            }
        }
    }
}
