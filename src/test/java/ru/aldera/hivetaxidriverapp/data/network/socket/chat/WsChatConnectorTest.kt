/*
 * Connects WsChatConnector to a StandIn chat socket and collects every frame from its chatChanel
 * flow into a list on an IO scope. The test sends a message and a read receipt, then has the
 * server push a passenger message. It checks both what came back to the client and what the server
 * received. tearDown disconnects, cancels the collecting scope and stops the server.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.chat

import android.app.Application
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.aldera.hivetaxidriverapp.data.network.socket.chat.params.ReadMessages
import ru.aldera.hivetaxidriverapp.data.network.socket.chat.params.SendMessage
import stubs.server.StandIn
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WsChatConnectorTest {
    private val standIn = StandIn().start(0).also { it.trustStore() }
    private val connector = WsChatConnector(OkHttpClient())
    private val frames = CopyOnWriteArrayList<WsChatMessage>()
    private val scope = CoroutineScope(Dispatchers.IO)

    @After
    fun tearDown() {
        connector.disconnect()
        scope.cancel()
        standIn.stop()
    }

    private inline fun <reified T> await(): T {
        // Polls only the list for about 15 s; frames are collected on the IO scope, so no looper
        // needs idling.
        repeat(750) { frames.filterIsInstance<T>().lastOrNull()?.let { return it }; Thread.sleep(20) }
        throw AssertionError("no " + T::class.java.simpleName)
    }

    @Test
    fun sendsMessagesAndReadReceiptsAndReceivesThePassenger() {
        // Collection starts before connect, and the pause gives the collector time to start before
        // the first frame arrives.
        connector.chatChanel.onEach { frames += it }.launchIn(scope)
        Thread.sleep(100)
        connector.connect("wss://" + standIn.hostPort() + "/chat/7")
        await<WSMessagesFound>()
        connector.send(SendMessage("On my way"), 42L)
        val sent = await<WSMessageSent>()
        // The 42 passed with send must come back as the sent frame's id.
        assertEquals(42L, sent.id)
        assertEquals(2L, sent.params?.messageId) // the stand-in's chat starts with one passenger message
        // The read receipt for 5 and 6 is sent before the push, and the server's log of it is
        // checked at the end.
        connector.send(ReadMessages(listOf(5, 6)))
        standIn.push("message", """{"message":{"id":5,"source":"Passenger","text":"Thanks","createdAt":"2026-01-02T10:30:00Z"}}""")
        assertEquals("Thanks", await<WSMessage>().params?.message?.text)
        // Polls up to about 15 s for the server to log messages.read; its ids must serialize as
        // [5,6].
        repeat(750) { if (standIn.lastParams("messages.read") == null) Thread.sleep(20) }
        assertEquals("[5,6]", standIn.lastParams("messages.read").get("ids").toString())
    }
}
