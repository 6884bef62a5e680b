package by.bertel.berteldriver

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import config.CentralServers
import di.AppComponentImpl
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import presets.ServerPresets
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.driverservice.DriverService
import ru.aldera.hivetaxidriverapp.ribs.home.HomeRouter
import ru.aldera.hivetaxidriverapp.ribs.main.MainActivity
import ru.aldera.hivetaxidriverapp.ribs.start.ActivityStart
import stubs.server.StandIn

/**
 * Test helper: the program as a driver finds it once logged in. The backend stand-in plays the servers (the app's
 * central server list points at it), the login, driver id and PIN are stored as the login screens store them, App
 * starts driving (the organization code and login screens store the same), Android's part (the manifest's startup provider, starting the service App asks for) is done here, and the launcher hands on to the
 * main screen, whose root is Home.
 */
class Program {
    val standIn: StandIn = StandIn().start(0).also { it.trustStore() }
    val component get() = App.instance.appComponent as AppComponentImpl
    lateinit var mainController: ActivityController<MainActivity>
    val main get() = mainController.get()

    fun start(driving: Boolean = true): Program {
        // The GPS and connection marks blink for as long as their state is bad; Robolectric would run those frames
        // without end, so frames run only when a test moves the clock.
        ShadowChoreographer.setPaused(true)
        // Android installs the manifest's content providers as the process starts; Robolectric doesn't: androidx.startup's
        // runs its initializers (Joda's time zones) here.
        Robolectric.setupContentProvider(androidx.startup.InitializationProvider::class.java, "${App.instance.packageName}.androidx-startup")
        ServerPresets.centralHosts = arrayOf(standIn.centralUrl())
        CentralServers.URLS = ServerPresets.centralHosts
        component.networkClient().run {
            settingsStore.login = "org-1"; settingsStore.password = "c3RhbmQtaW4gc2VjcmV0IGtleQ=="
            settingsStore.saveDriverId(7); settingsStore.savePin("1234")
            centralLoginHelper.setAPIUrl(listOf(standIn.hostPort()))
            centralLoginHelper.setOrganizationPackage(App.instance.packageName)
        }
        if (!driving) return this
        App.instance.startDriving()
        shadowOf(App.instance).nextStartedService?.let { Robolectric.buildService(DriverService::class.java, it).create().startCommand(0, 1) }
        // As after the PIN screen: the session is authenticated (its answer and settings taken) before the main screen.
        await("session.auth")
        until { component.appConfig().online }
        val launcher = Robolectric.buildActivity(ActivityStart::class.java).setup().get()
        mainController = Robolectric.buildActivity(MainActivity::class.java, shadowOf(launcher).nextStartedActivity).setup()
        idle()
        return this
    }

    val home: HomeRouter get() = Navigation.findRouter<HomeRouter>(HomeRouter::class.java.simpleName)!!

    /** Runs the main looper 20 ms on: a frame runs, so a drawn view's layout barrier lifts and posts from other threads
     * (socket answers and pushes the bus hands to the main thread) are delivered. */
    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))

    /** Runs the main looper until done (socket answers come in real time). */
    fun until(done: () -> Boolean) = (1..750).first { idle(); done().also { if (!it) Thread.sleep(20) } }

    /** Runs the main looper until the stand-in received the method; its params. */
    fun await(method: String) = (1..750).firstNotNullOfOrNull {
        idle()
        standIn.lastParams(method) ?: null.also { Thread.sleep(20) }
    } ?: throw AssertionError("no $method")

    /** The main screen's views, depth first, and the texts of those shown. */
    fun views(view: View = main.window.decorView): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    fun texts(): List<String> = views().filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }

    /** Taps the view and runs a frame on; ButterKnife's click guard, left shut by an earlier test, is opened first. A
     * disabled or hidden view takes no tap, as on a device. Without [frame] no frame runs after it (a tap whose result
     * recreates the activity, which Robolectric's controller can't while Program pauses frames). */
    fun tap(view: View, frame: Boolean = true) {
        check(view.isEnabled) { "tap on a disabled view: $view" }
        check(view.isShown) { "tap on a hidden view: $view" }
        butterknife.internal.DebouncingOnClickListener::class.java.getDeclaredField("enabled").apply { isAccessible = true }.setBoolean(null, true)
        view.performClick()
        if (frame) idle()
    }

    /** Opens Home's drawer as a driver does, by the toolbar's menu icon, and waits until it is open. Robolectric draws
     * no frames, and the drawer slides as each is drawn: they are drawn here. */
    fun openDrawer() {
        tap(views(main.findViewById(R.id.toolbar_home)).first { it is ImageView && it.isShown })
        val drawer = main.findViewById<View>(R.id.home_drawer)
        val frame = Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
        until { main.window.decorView.draw(frame); (drawer.parent as DrawerLayout).isDrawerOpen(drawer) }
    }

    /** Begins the shift by Home's switch; with no plan the plans open, and the driver takes the one offered. */
    fun beginShiftWithPlan() {
        tap(main.findViewById(R.id.fl_home_shift_switch))
        await("shift.begin")
        until { "Day" in texts() }
        tap("Day")
        tap("Yes")
        await("driver-plans.activate")
    }

    /** Taps the orders screen's own tab, and in it the row of the order with this pickup (its list laid out) once it is shown. */
    fun tapOwnRow(address: String) {
        tap(main.findViewById(R.id.fl_view_orders_tab_3))
        val pages = { (views().last { it.id == R.id.vp_view_orders } as ViewGroup).getChildAt(0) as RecyclerView }
        val row = { pages().findViewHolderForAdapterPosition(2)?.itemView?.findViewById<RecyclerView>(R.id.rv_page_orders)
            ?.apply { measure(0, 0); layout(0, 0, 1080, 4000) }?.let { list -> (0 until list.childCount).map { list.getChildAt(it) } }
            ?.firstOrNull { it.isShown && it.findViewById<TextView>(R.id.tv_item_order_address).text.toString() == address } }
        until { row() != null }
        tap(row()!!)
    }

    /** Logs out as a driver does: Home's drawer, Settings, its last row "Change server" (the list scrolled to it and laid out,
     * frames being paused), and the dialog's yes. */
    fun changeServer() {
        openDrawer()
        tap(main.findViewById(R.id.tv_home_drawer_settings))
        val rows = views().filterIsInstance<RecyclerView>().last { it.isShown }
        rows.scrollToPosition(rows.adapter!!.itemCount - 1)
        main.window.decorView.run { measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY)); layout(0, 0, 480, 800) }
        tap("Change server")
        tap(views().last { it.id == R.id.tv_default_dialog_positive && it.isShown })
    }

    /** Taps the last shown text with this text, through the view that takes its clicks (a row, a button). */
    fun tap(text: String) = tap(generateSequence(views().last { it is TextView && it.isShown && it.text.toString() == text })
        { it.parent as? View }.first { it.hasOnClickListeners() })

    fun stop() {
        App.instance.stopDriving()
        standIn.stop()
    }
}
