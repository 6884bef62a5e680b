/*
 * Runs the driver's chat for one order over a websocket connector and keeps the message list in a
 * StateFlow that the UI observes. On activation it registers on the event bus, passes every
 * incoming socket message to onChatMessage and connects. cancelScope undoes these steps. Outgoing
 * text gets a random temporary id, is shown as DELIVERING and is sent with that id. A later
 * WSMessageSent replaces it with the server id and marks it DELIVERED. Ids reported visible are
 * batched and sent as read after a second of quiet, and every list change goes through
 * updateMessages.
 */
package chat

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.otto.Subscribe
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.joda.time.LocalDateTime
import org.joda.time.format.ISODateTimeFormat
import kotlin.random.Random
import app.driver.state.DriverState
import app.sheet.BaseController
import app.sound.SoundPlayer
import app.ui.message.MessageUi
import ru.aldera.hivetaxidriverapp.data.network.socket.chat.WSError
import ru.aldera.hivetaxidriverapp.data.network.socket.chat.WSFailed
import ru.aldera.hivetaxidriverapp.data.network.socket.chat.WSMessage
import ru.aldera.hivetaxidriverapp.data.network.socket.chat.WSMessageSent
import ru.aldera.hivetaxidriverapp.data.network.socket.chat.WSMessagesFound
import ru.aldera.hivetaxidriverapp.data.network.socket.chat.WSMessagesRead
import ru.aldera.hivetaxidriverapp.data.network.socket.chat.WSReadMessages
import ru.aldera.hivetaxidriverapp.data.network.socket.chat.WSSendMessage
import ru.aldera.hivetaxidriverapp.data.network.socket.chat.WsChatConnector
import ru.aldera.hivetaxidriverapp.data.network.socket.chat.WsChatMessage
import ru.aldera.hivetaxidriverapp.data.network.socket.chat.params.Message
import ru.aldera.hivetaxidriverapp.data.network.socket.chat.params.ReadMessages
import ru.aldera.hivetaxidriverapp.data.network.socket.chat.params.SendMessage
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderRemoved
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatRouter

@StabilityInferred(parameters = 0)
class ChatInteractor(
    private val orderId: Long,
    private val url: String,
    private val driverData: DriverState,
    private val soundPlayer: SoundPlayer,
    private val chatConnector: WsChatConnector,
    private val bus: HiveBus
) : BaseController(),
    ChatInteractor2, ChatInteractorContract {

    /**
     * Only updateMessages assigns this, and always with a new list, so each change reaches
     * collectors.
     */
    private val messages = MutableStateFlow<List<MessageUi>>(emptyList())
    override fun observeMessages(): StateFlow<List<MessageUi>> = messages
    /**
     * Holds list positions, not message ids, of the messages that the last WSFailed turned from
     * DELIVERING to NOT_DELIVERED.
     */
    private val deliveryIndices = MutableStateFlow<List<Int>>(emptyList())
    override fun observeUnreadIds():StateFlow<List<Int>> = deliveryIndices

    /**
     * Lets cancelScope unregister only when didBecomeActive has registered first.
     */
    private var busRegistered = false

    override fun didBecomeActive() {
        bus.register(this)
        busRegistered = true
        driverData.leaveChat(orderId)
        // Runs in viewState, so handling of socket messages stops when that scope is cancelled.
        chatConnector.chatChanel.onEach { message ->
            onChatMessage(message)
        }.launchIn(viewState)
        chatConnector.connect(url)
        // visible message ids are reported as read in batches
        visibleIdsFlow.filter { it.isNotEmpty() }.debounce(1000L).onEach {
            // After a second with no new visible ids, one ReadMessages carries a snapshot of the
            // set, and the set is then emptied for the next batch. For example, ids 5, 6 and 7
            // seen within a second go out as one request [5, 6, 7].
            chatConnector.send(ReadMessages(it.toList()))
            visibleIds.clear()
        }.launchIn(viewState)
    }

    override fun cancelScope() {
        if (busRegistered) {
            bus.unregister(this)
            busRegistered = false
        }
        chatConnector.disconnect()
        chatConnector.close()
        super.cancelScope()
    }

    /**
     * Returns false after starting a reconnect, so callers skip sending on this attempt.
     */
    private fun ensureConnected() = if (chatConnector.isConnectionOpened) {
        true
    } else {
        chatConnector.disconnect()
        chatConnector.connect(url)
        false
    }

    private val router: ChatRouter
        get() = requireRouter<ChatRouter>()

    private fun updateMessages(transform: (MutableList<MessageUi>) -> Unit) {
        // Works on a copy because the StateFlow only emits when its value changes by equality, and
        // the held List cannot be mutated in place.
        val list = messages.value.toMutableList().also(transform)
        messages.value = list
    }

    private fun Message.toMessageUI() = MessageUi(
        id = id,
        owner = if (source == "Passenger") {
            MessageUi.MessageOwner.CLIENT
        } else if (source == "Driver") {
            MessageUi.MessageOwner.DRIVER
        } else {
            MessageUi.MessageOwner.SYSTEM
        },
        text = text,
        printableTime = ISODateTimeFormat.hourMinute().print(createdAt)
    )

    private fun onChatMessage(message: WsChatMessage) {
        when (message) {
            is WSMessage -> {
                // Outside state 1 the router is told about the new message for this order. In
                // state 1 only the ringtone plays.
                if (driverData.state != 1) {
                    router.onNVMessage(orderId)
                }else{
                    soundPlayer.playDefaultRingtone()
                }
                updateMessages {
                    // A message without params leaves the list unchanged.
                    val author = message.params?.message ?: return@updateMessages
                    AddMessageUpdate(author.toMessageUI(), author.id)(it)
                }
            }

            is WSMessageSent -> {
                // The socket message's own id is the temporary id passed to send. If that id, the
                // server id or a matching local message is missing, the confirmation is dropped.
                val temp = message.id ?: return
                val id = message.params?.messageId?.toLong() ?: return
                val old = messages.value.find { it.id == temp } ?: return
                // the local temporary id is replaced by the id assigned by the server
                val delivered = old.copy(
                    id = id,
                    printableTime = ISODateTimeFormat.hourMinute().print(LocalDateTime.now()),
                    state = MessageUi.MessageState.DELIVERED
                )
                updateMessages {
                    val index = it.indexOfFirst { current -> current.id == temp }
                    if (index != -1) {
                        it[index] = delivered
                    }
                }
            }

            is WSMessagesFound -> {
                // Messages whose id is already in the list are skipped, so repeated results add no
                // duplicates. New ones are appended in server order.
                val foundMessages = message.params?.messages ?: return
                updateMessages {
                    for (found in foundMessages) {
                        if (it.none { current -> current.id == found.id }) {
                            it += found.toMessageUI()
                        }
                    }
                }
            }

            is WSFailed -> {
                val indices = mutableListOf<Int>()
                updateMessages {
                    // Every message still DELIVERING becomes NOT_DELIVERED. For example, states
                    // [DELIVERED, DELIVERING, DELIVERING] yield indices [1, 2].
                    for ((index, current) in it.withIndex()){
                        if (current.state == MessageUi.MessageState.DELIVERING){
                            // Each affected message is replaced by an updated copy.
                            it[index] = current.copy(state = MessageUi.MessageState.NOT_DELIVERED)
                            indices.add(index)
                        }
                    }

                }
                deliveryIndices.value = indices
            }

            is WSMessagesRead, is WSSendMessage, is WSReadMessages, is WSError -> {
                // ignore
            }
        }
    }

    /**
     * Resends an existing message. Only with an open connection is it marked DELIVERING and sent
     * with its current id, so that WSMessageSent can find it. Otherwise a reconnect is started and
     * the list is left unchanged.
     */
    override fun sendMessage(messageUi: MessageUi) {
        if (ensureConnected()) {
            updateMessages {
                val index = it.indexOfFirst { current -> current.id == messageUi.id }
                if (index != -1) {
                    it[index] = it[index].copy(
                        state = MessageUi.MessageState.DELIVERING
                    )
                }
            }
            chatConnector.send(
                SendMessage(messageUi.text),
                messageUi.id
            )
        }
    }

    /**
     * Shared between onMessageVisible and the debounced reader in didBecomeActive, and the same
     * set instance is emitted each time.
     */
    private val visibleIds = mutableSetOf<Int>()
    private val visibleIdsFlow = MutableSharedFlow<Set<Int>>()

    override fun onMessageVisible(id: Int) {
        viewState.launch {
            visibleIds.add(id)
            visibleIdsFlow.emit(visibleIds)
        }
    }

    override fun setUnreadCount(count: Int) = onMessageVisible(count)

    override fun setInputText(message: String) {
        if (message.isBlank()) {
            return
        }
        // temporary local id until the server confirms the message
        val id = Random.nextLong(10_000_000, Long.MAX_VALUE)
        val newMessage = MessageUi(
            id = id,
            owner = MessageUi.MessageOwner.DRIVER,
            text = message,
            printableTime = null,
            state = MessageUi.MessageState.DELIVERING
        )
        // Without a connection the message is still shown, but as NOT_DELIVERED, so that
        // sendMessage can retry it later.
        if (ensureConnected()) {
            updateMessages {
                it.add(newMessage)
                chatConnector.send(
                    SendMessage(message),
                    id
                )
            }
        } else {
            updateMessages {
                it.add(newMessage.copy(state = MessageUi.MessageState.NOT_DELIVERED))
            }
        }

    }


    override fun clearInput() {
        router.shouldReattach()
    }

    /**
     * Otto calls this for each posted BusOrderRemoved while the interactor is registered, and the
     * router is then asked to reattach.
     */
    @Subscribe
    fun onBusOrderRemoved(event: BusOrderRemoved) {
        router.shouldReattach()
    }
}
