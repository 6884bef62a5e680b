/*
 * Drives the stands presenter through its event bus: a stands list arrives, and then a queue
 * position change. After each event the presenter's first emitted list is flattened to id,
 * selected, position and queue size. The list starts with an id -1 row, which is selected while
 * the driver has no queue position. The position change selects the stand it names and zeroes the
 * counts of the other rows.
 */
package app.stands

import android.app.Application
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import app.driver.state.DriverState
import com.google.gson.Gson
import javax.inject.Provider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Stand
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_StandsPosition
import ru.aldera.hivetaxidriverapp.domain.bus.BusGotStandsList
import ru.aldera.hivetaxidriverapp.domain.bus.BusStandsPositionChanged
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StandsTest {

    @Test
    fun listStartsWithNoStandAndFollowsTheDriversQueuePosition() {
        val bus = HiveBus()
        val presenter = StandsContractImpl(Provider { DriverState(RuntimeEnvironment.getApplication()) }, Provider { bus }).component
        presenter.didBecomeActive()
        // Each read runs the pending main-looper work first, so the posted bus events are handled
        // before the flow's current list is taken.
        fun rows() = runBlocking { shadowOf(Looper.getMainLooper()).idle(); presenter.getStands().first() }
            .map { "${it.id}:${it.selected}:${it.position}:${it.queueSize}" }

        bus.post(BusGotStandsList(listOf(WS_Stand(5, "Airport", 3), WS_Stand(6, "Station", 1))))
        assertEquals(listOf("-1:true:null:", "5:false:0:3", "6:false:0:1"), rows())

        bus.post(BusStandsPositionChanged(Gson().fromJson("{id: 5, position: 2, queueSize: 4}", WS_StandsPosition::class.java)))
        assertEquals(listOf("-1:false:0:0", "5:true:2:4", "6:false:0:0"), rows())
        presenter.cancelScope()
    }
}
