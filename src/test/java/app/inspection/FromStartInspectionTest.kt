package app.inspection

import android.view.View
import android.view.ViewGroup
import by.bertel.berteldriver.Program
import by.bertel.berteldriver.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

/** H1: the server's inspection.required push asks for an inspection; its button opens the inspection screen. */
@RunWith(RobolectricTestRunner::class)
class FromStartInspectionTest {
    private val program = Program()

    @After
    fun tearDown() = program.stop()

    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    @Test
    fun requiredInspectionOpensTheInspectionScreen() {
        program.start()
        program.standIn.push("inspection.required", """{"carId": 1}""")
        program.until { Navigation.hasRouter("dialog_inspection") }
        views(program.main.window.decorView).last { it.id == R.id.tv_default_dialog_positive && it.isShown }.performClick()
        program.idle()
        assertTrue(Navigation.hasRouter("InspectionRouter"))
    }
}
