/*
 * Starts the app through Program, pushes an enabled prinono.status over program.standIn, opens the
 * drawer and taps its prinono entry once it is shown, then checks that New ticket opens the
 * create-ticket router and that its tags row opens the tags router.
 */
package prinono

import android.view.View
import by.bertel.berteldriver.Program
import by.bertel.berteldriver.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

/** From the start: the drawer's hitchhike screen, a new ticket, its tags picker. */
@RunWith(RobolectricTestRunner::class)
class FromStartHitchhikeTest {
    private val program = Program()

    @Before
    fun setUp() {
        program.start()
        program.standIn.push("prinono.status", """{"enabled": true}""")
        program.openDrawer()
        // The tap waits until the entry is shown, since the status it follows was pushed just
        // before.
        program.until { program.main.findViewById<View>(R.id.tv_home_drawer_prinono).isShown }
        program.tap(program.main.findViewById(R.id.tv_home_drawer_prinono))
    }

    @After
    fun tearDown() = program.stop()

    @Test
    fun newTicketOpensItsTagPicker() {
        program.tap("New ticket")
        assertTrue(Navigation.hasRouter("PrinonoCreateTicketRouter"))
        program.tap(program.main.findViewById(R.id.ll_prinono_create_ticket_tags))
        assertTrue(Navigation.hasRouter("PrinonoTicketTagsRouter"))
    }
}
