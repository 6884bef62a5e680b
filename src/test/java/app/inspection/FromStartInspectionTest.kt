package app.inspection

import by.bertel.berteldriver.Program
import by.bertel.berteldriver.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

/** The server's inspection.required push asks for an inspection; its button opens the inspection screen. */
@RunWith(RobolectricTestRunner::class)
class FromStartInspectionTest {
    private val program = Program()

    /**
     * Stops the program after every test, so the next test's start begins fresh.
     */
    @After
    fun tearDown() = program.stop()

    @Test
    fun requiredInspectionOpensTheInspectionScreen() {
        program.start()
        program.standIn.push("inspection.required", """{"carId": 1}""")
        program.until { Navigation.hasRouter("dialog_inspection") }
        // Takes the last shown view with this id, so a hidden copy of the dialog button is never
        // tapped.
        program.tap(program.views().last { it.id == R.id.tv_default_dialog_positive && it.isShown })
        assertTrue(Navigation.hasRouter("InspectionRouter"))
    }
}
