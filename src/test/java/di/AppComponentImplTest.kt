package di

import android.app.Application
import app.driver.state.Order
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderAdded

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppComponentImplTest {

    @Test
    fun singletonsAreSharedAndOrderPushesReachTheDriverState() {
        val component = AppComponentImpl.builder().context(RuntimeEnvironment.getApplication()).build()
        assertSame(component.hiveBus(), component.getHiveBus())
        assertSame(component.driverState(), component.getLocationRepository())
        assertSame(component.networkClient().settingsStore, component.getInspection())

        component.getSessionRepository().start()
        component.hiveBus().post(BusOrderAdded(Order(7, 2), 2))
        assertNotNull(component.driverState().eventQueue.findOrder(7, 2))
    }
}
