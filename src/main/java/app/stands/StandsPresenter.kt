/*
 * Keeps the driver's list of stands in step with event-bus messages. On activation it registers on
 * the bus, copies the driver's current stand position and requests the stands list. Each list
 * event builds StandItems with a leading "no stand" entry (id -1) and emits them into a one-slot
 * replay flow. Position events change the cached items in place and emit them again. Selecting id
 * -1 unregisters the driver; any other id registers the driver on that stand.
 */
package app.stands

import app.driver.state.DriverState
import app.sheet.BaseController
import app.standitem.StandItem
import com.squareup.otto.Subscribe
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_StandsPosition
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSStandsGet
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSStandsRegister
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSStandsUnregister
import ru.aldera.hivetaxidriverapp.domain.bus.BusGotStandsList
import ru.aldera.hivetaxidriverapp.domain.bus.BusStandsPositionChanged
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import ru.aldera.hivetaxidriverapp.ribs.stands.StandsRouter

class StandsPresenter(private val driverData: DriverState, private val bus: HiveBus) :
    BaseController(), StandsView {

    /**
     * A replay of 1 gives new getStands collectors the latest list at once, and gives
     * onBusStandsPositionChanged a replayCache to read.
     */
    private val standsSubject = MutableSharedFlow<List<StandItem>>(1);
    private val standsFlow = standsSubject.asSharedFlow();
    /**
     * Set in didBecomeActive. onBusGotStandsList reads it with !!, so it must be set before a
     * stands list arrives.
     */
    private var standsPosition: WS_StandsPosition? = null

    override fun getStands(): Flow<List<StandItem>> {
        return standsFlow
    }

    /**
     * Registers on the bus before sending the request, so the reply's list event has a subscriber
     * when it arrives.
     */
    override fun didBecomeActive() {
        bus.register(this)
        standsPosition = driverData.stands
        WSStandsGet.request()
    }

    /**
     * Unregisters first, so no bus handler fires after the base scope is cancelled.
     */
    override fun cancelScope() {
        bus.unregister(this)
        super.cancelScope()
    }

    override fun close() {
        Navigation.detachRouter(requireRouter() as StandsRouter)
    }
    /**
     * -1 is the id of the leading "no stand" entry built in onBusGotStandsList.
     */
    override fun selectStand(id: Long) {
        if (id == -1L) WSStandsUnregister.request() else WSStandsRegister.request(id)
    }

    @Subscribe
    fun onBusGotStandsList(event: BusGotStandsList) {
        val list = ArrayList<StandItem>()
        // The "no stand" entry is selected only when the current stand id is -1. Its position is
        // null and its name and queue size are empty.
        val noStands = standsPosition!!.getId() == -1L
        list.add(StandItem(-1, "", null, "", noStands))
        for (stand in event.list) {
            val selected = stand.id == standsPosition!!.getId()
            // Example: the current stand is 7 with position 2 and the event lists stands 3 and 7.
            // Entry 7 is selected with position "2", and entry 3 gets position "0". The queue size
            // always comes from the event.
            list.add(
                StandItem(
                    stand.id,
                    stand.name,
                    (if (selected) standsPosition!!.getPosition().toInt() else 0).toString(),
                    stand.queueSize.toString(),
                    selected
                )
            )

        }
        // emit suspends, and an Otto handler is not a coroutine, so the emit runs in a coroutine
        // on viewState.
        viewState.launch {
            standsSubject.emit(list)
        }
    }

    @Subscribe
    fun onBusStandsPositionChanged(event: BusStandsPositionChanged) {
        // Events that arrive before any list has been emitted are dropped. Items are changed in
        // place, so the same list object is emitted again.
        val list = standsSubject.replayCache.lastOrNull() ?: return
        for (stand in list) {
            // A non-null position selects the matching stand and copies its position and queue
            // size as strings.
            if (event.standsPosition != null && stand.id == event.standsPosition?.getId()) {
                stand.selected = true
                stand.position = event.standsPosition?.getPosition().toString()
                stand.queueSize = event.standsPosition?.getQueueSize().toString()

            } else if (event.standsPosition == null && stand.id == -1L) {
                // the "no stand" entry keeps its position and queue size
                stand.selected = true
            } else {
                // Every other entry is deselected and reset to "0". This includes the "no stand"
                // entry when a real stand matches.
                stand.selected = false
                stand.position = "0"
                stand.queueSize = "0"
            }
        }

        viewState.launch {
            standsSubject.emit(list)
        }

    }

}
