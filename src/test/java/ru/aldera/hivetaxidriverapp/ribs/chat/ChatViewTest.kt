/*
 * Builds ChatView on an activity with a hand-written ChatInteractorContract whose message flow the
 * test controls. It records every value passed to setUnreadCount. After the view is created and
 * laid out, the same messages are set again. The test expects a single call carrying 5, the client
 * message's id, and none for system message 6.
 */
package ru.aldera.hivetaxidriverapp.ribs.chat

import android.app.Application
import android.os.Looper
import android.view.View.MeasureSpec
import androidx.appcompat.app.AppCompatActivity
import app.ui.message.MessageUi
import chat.ChatInteractorContract
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ui.binding.ChatBinding

// The manifest's App joins the build with the core issue; until then the framework's Application hosts these tests.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChatViewTest {

    @Test
    fun shownPassengerMessagesAreReportedReadOnceAndDriverMessagesNot() {
        val read = mutableListOf<Int>()
        val messages = MutableStateFlow(listOf(
            MessageUi(5, MessageUi.MessageOwner.CLIENT, "Where are you?", "10:30"),
            MessageUi(6, MessageUi.MessageOwner.SYSTEM, "Order accepted", "10:29"),
        ))
        val model = object : ChatInteractorContract {
            override fun observeMessages() = messages
            override fun observeUnreadIds() = MutableStateFlow(emptyList<Int>())
            override fun setInputText(text: String) {}
            override fun clearInput() {}
            override fun setUnreadCount(count: Int) { read += count }
            override fun sendMessage(message: MessageUi) {}
        }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The binding is inflated without a parent, and the view is then made the activity's
        // content.
        val view = ChatView(ChatBinding.inflate(activity.layoutInflater, null, false), model, activity)
        activity.setContentView(view)
        view.onCreate()
        // Two rounds of idle, measure and layout, so rows added after the first pass are laid out
        // too.
        repeat(2) {
            shadowOf(Looper.getMainLooper()).idle()
            view.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY))
            view.layout(0, 0, 480, 800)
        }
        messages.value = messages.value.toList()
        shadowOf(Looper.getMainLooper()).idle()
        // Exactly one value, 5, must be recorded after both passes.
        assertEquals(listOf(5), read)
    }
}
