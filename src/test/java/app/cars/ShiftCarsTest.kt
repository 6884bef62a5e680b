/*
 * Runs the whole program under Robolectric, editing the cars array in program.standIn's JSON state
 * before tapShiftSwitch starts the program. One test adds a second car and checks that both cars
 * are listed, that tapping one leads to a shift.begin request, and that the drawer then shows its
 * model and plate. The other test removes the first car and expects the toast.
 */
package app.cars

import android.widget.TextView
import by.bertel.berteldriver.Program
import by.bertel.berteldriver.R
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** From the start: the shift switch opens the picker of the driver's cars; the chosen one begins the shift. */
@RunWith(RobolectricTestRunner::class)
class ShiftCarsTest {
    private val program = Program()
    /**
     * A getter, so each use reads the array held in the current state.
     */
    private val cars get() = program.standIn.state.getAsJsonArray("cars")

    @After
    fun tearDown() = program.stop()

    private fun tapShiftSwitch() {
        program.start()
        program.tap(program.main.findViewById(R.id.fl_home_shift_switch))
    }

    private fun text(id: Int) = program.main.findViewById<TextView>(id).text.toString()

    @Test
    fun theChosenCarBeginsTheShift() {
        cars.add(JsonParser.parseString("""{"id": 2, "callSign": "101", "brandName": "Skoda", "modelName": "Octavia", "regnum": "7777AB7"}"""))
        tapShiftSwitch()
        // Lada Vesta and A123BC come from the car the state already holds; the added car must
        // appear beside it.
        assertTrue(program.texts().containsAll(listOf("Lada Vesta", "A123BC", "Skoda Octavia", "7777AB7")))
        program.tap("Skoda Octavia")
        program.await("shift.begin")
        // until polls, because the drawer updates only after the shift begins.
        program.until { text(R.id.tv_home_drawer_car_model) == "Skoda Octavia" }
        assertEquals("7777AB7", text(R.id.tv_home_drawer_regnum))
    }

    @Test
    fun noCarsShowsTheToast() {
        cars.remove(0)
        tapShiftSwitch()
        assertEquals("You have no cars", ShadowToast.getTextOfLatestToast())
    }
}
