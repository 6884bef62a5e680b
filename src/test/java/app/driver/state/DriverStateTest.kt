/*
 * Exercises DriverState on the Robolectric application. It covers chat joins by ID, persistence of
 * stored IDs, and reading orders back out of the queue.
 */
package app.driver.state

import models.ChatInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.aldera.hivetaxidriverapp.data.JoinedChatNotFoundException

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DriverStateTest {
    private val state = DriverState(RuntimeEnvironment.getApplication())

    @Test fun joinedChatGivesItsUrlAndRejoinReplacesIt() {
        assertFalse(state.isChatJoinedFor(5))
        state.joinChat(5, "/a")
        state.joinChat(5, "/b")
        assertEquals("/b", state.getChatUrl(5))
        state.leaveChat(5)
        // After leaving, looking up the chat name throws rather than returning null.
        assertTrue(runCatching { state.getChatName(5) }.exceptionOrNull() is JoinedChatNotFoundException)
    }

    @Test fun storedIdsSurviveUntilReset() {
        state.storeId(42)
        // A second instance built on the same application sees the ID, so it outlives the first
        // instance until reset.
        assertTrue(DriverState(RuntimeEnvironment.getApplication()).isStored(42))
        state.reset()
        assertFalse(state.isStored(42))
    }

    @Test fun ordersAndPreorderComeFromTheQueue() {
        // update gets 2 and a single Order(3, 7); order 3 is then expected both as the preorder
        // and through eventQueue.findOrder.
        state.ordersList.update(2, listOf(Order(3, 7)))
        assertEquals(3L, state.preorder!!.id)
        assertEquals(3L, state.eventQueue.findOrder(3)!!.id)
    }
}
