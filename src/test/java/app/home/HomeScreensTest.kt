package app.home

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import by.bertel.berteldriver.Program
import by.bertel.berteldriver.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Car

/** B1 shift, B5 calls, B6 cars: from Home's own buttons, from the program's start. */
@RunWith(RobolectricTestRunner::class)
class HomeScreensTest {
    private val program = Program()

    @Before
    fun setUp() {
        program.start()
        program.await("session.auth")
    }

    @After
    fun tearDown() = program.stop()

    @Test
    fun shiftSwitchBeginsTheShift() {
        program.main.findViewById<View>(R.id.fl_home_shift_switch).performClick()
        program.await("shift.begin")
    }

    @Test
    fun callsFromTheToolbarsPhone() {
        program.views(program.main.findViewById(R.id.toolbar_home)).last { it is ImageView && it.isShown }.performClick()
        program.idle()
        assertTrue(Navigation.hasRouter("CallsRouter"))
    }

    @Test
    fun carsPickerBeginsTheShiftWithTheChosenCar() {
        program.component.driverState().putCar(WS_Car(2, "102", "Skoda", "Octavia", "B456CD"))
        program.main.findViewById<View>(R.id.fl_home_shift_switch).performClick()
        program.idle()
        val picker = program.views().last { it is TextView && it.isShown && it.text.contains("Octavia") }
        generateSequence(picker) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        program.await("shift.begin")
        assertEquals(2L, program.component.driverState().currentCarKey)
    }
}
