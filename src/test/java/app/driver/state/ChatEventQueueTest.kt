package app.driver.state

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class ChatEventQueueTest {
    private val queue = ChatEventQueue().apply {
        update(0, listOf(Order(1, 1), Order(2, 1)))
        update(2, listOf(Order(7, 7), Order(8, 2)))
    }

    @Test fun ordersAreFoundByIdInAnyChannelOrInOne() {
        assertEquals(2L, queue.getOrder(2)!!.id)
        assertEquals(8L, queue.findOrder(8, 2)!!.id)
        assertNull(queue.findOrder(2, 2))
        assertNull(queue.getOrderById(99))
    }

    @Test fun preorderIsOwnButNotCurrent() {
        assertEquals(7L, queue.preorder!!.id)
        assertEquals(8L, queue.currentOrder()!!.id)
        queue.update(2, listOf(Order(7, 7)))
        assertTrue(queue.hasCurrentOrder())
        assertNull(queue.getCurrentOrder())
    }

    @Test fun taximeterModeFollowsRideStatusAndChannelsReset() {
        assertFalse(queue.isQuanetroMode())
        queue.findOrder(8)!!.status = 4
        assertTrue(queue.isQuanetroActive())
        queue.resetChannel(0)
        assertEquals(0, queue.getOrderCount(0))
        assertEquals(2, queue.countOrders(2))
    }
}
