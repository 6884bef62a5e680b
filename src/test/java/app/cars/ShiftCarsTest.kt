package app.cars

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import app.driver.state.DriverState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Car
import ru.aldera.hivetaxidriverapp.ribs.hitchhikecars.PrinonoCarsRouter

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShiftCarsTest {
    @Test
    fun theChosenCarBecomesTheShiftCar() {
        Navigation.setActivity(Robolectric.buildActivity(AppCompatActivity::class.java).setup().get())
        val state = DriverState(RuntimeEnvironment.getApplication())
        state.putCar(WS_Car(7, "101", "Lada", "Vesta", "A123BC"))
        state.putCar(WS_Car(9, "102", "Kia", "Rio", "B456CD"))
        val router = PrinonoCarsRouter(shiftCarsBuilder(state).build())
        router.interactor.attachRouter(router)
        router.interactor.selectCar(router.interactor.carItems.single { it.name == "Kia Rio" }.uid)
        assertEquals(9L, state.currentCarKey)
    }
}
