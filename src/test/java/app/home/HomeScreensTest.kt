package app.home

import android.view.View
import android.widget.ImageView
import by.bertel.berteldriver.Program
import by.bertel.berteldriver.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

/** B1 shift, B5 calls: from Home's own buttons, from the program's start. */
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
}
