/*
 * Picks the first screen at launch from stored state. route turns the server address, saved
 * credentials, driving flag and driver id into one of five codes. onCreate then either hands off
 * to another activity and finishes, or sets its own layout and puts the callsign or PIN fragment
 * into ap_cont_pin. hideProgress, showErrorDialog and navigateBack are public for callers while
 * that fragment is shown.
 */
package ru.aldera.hivetaxidriverapp.ribs.start

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.driver.state.SettingsStore
import app.factories.AppComponent
import by.bertel.berteldriver.R
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.data.network.CentralLoginHelper
import ru.aldera.hivetaxidriverapp.ribs.main.MainActivity
import ru.aldera.hivetaxidriverapp.ribs.registration.ActivityLogin
import ru.aldera.hivetaxidriverapp.ribs.registration.ActivityStartHiveTaxiDriverApp
import ru.aldera.hivetaxidriverapp.ribs.registration.BaseRibFragment
import ru.aldera.hivetaxidriverapp.ribs.registration.FValidateCallsign
import ru.aldera.hivetaxidriverapp.ribs.registration.FValidatePin

/**
 * The launcher. By what is stored it sends the driver to the organization code (no server list yet), the login (no
 * credentials), the main screen (driving already started), or shows the callsign (no driver id) or PIN screen here.
 */
class ActivityStart : AppCompatActivity() {

    /**
     * Set only on the callsign and PIN routes; calling hideProgress on any other route throws
     * UninitializedPropertyAccessException.
     */
    lateinit var progressFrame: FrameLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val apiProvider = (App.instance.getAppComponent() as AppComponent).getApiProvider()
        // The service-running flag is passed as driving, so a running service leads to the main
        // screen once credentials exist.
        val route = route(apiProvider.centralLoginHelper, apiProvider.settingsStore, App.isServiceRunning)
        when (route) {
            ORGANIZATION_CODE -> open(Intent(this, ActivityStartHiveTaxiDriverApp::class.java))
            LOGIN -> open(Intent(this, ActivityLogin::class.java))
            MAIN -> {
                MainActivity.start(this, null)
                // Calling finish on each hand-off keeps the launcher out of the back stack.
                finish()
            }
            else -> {
                setContentView(R.layout.a_start)
                progressFrame = findViewById(R.id.ap_progress_frame)
                // Runs only on a fresh start, because after recreation the fragment manager has
                // already restored the fragment, and replacing it would lose that fragment's
                // state.
                if (savedInstanceState == null) show(if (route == CALLSIGN) FValidateCallsign() else FValidatePin())
            }
        }
    }

    private fun open(intent: Intent) {
        startActivity(intent)
        finish()
    }

    private fun show(fragment: Fragment) {
        // commitAllowingStateLoss does not throw when called after the state was saved, but such a
        // change can be lost on restore. No back stack entry is added.
        supportFragmentManager.beginTransaction().replace(R.id.ap_cont_pin, fragment).commitAllowingStateLoss()
    }

    fun hideProgress() {
        progressFrame.visibility = View.GONE
    }

    fun showErrorDialog(title: String, message: String) {
        AlertDialog.Builder(this, R.style.V3OrderDialog).setTitle(title).setMessage(message)
            .setPositiveButton(R.string.ok, null).create().show()
    }

    /** From the PIN back to the callsign. */
    fun navigateBack() {
        // A new callsign fragment replaces the PIN one, so any earlier callsign input is not kept.
        show(FValidateCallsign())
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val shown = supportFragmentManager.findFragmentById(R.id.ap_cont_pin) as? BaseRibFragment
        // The shown fragment handles back first. If it returns false, or is not a BaseRibFragment,
        // the activity's default back runs.
        if (shown?.onBackPressed() != true) super.onBackPressed()
    }

    companion object {
        const val ORGANIZATION_CODE = 0
        const val LOGIN = 1
        const val CALLSIGN = 2
        const val PIN = 3
        const val MAIN = 4

        /** Where the launcher sends the driver. */
        @JvmStatic
        fun route(servers: CentralLoginHelper, settings: SettingsStore, driving: Boolean): Int = when {
            servers.apiUrl.isNullOrEmpty() -> ORGANIZATION_CODE
            settings.login == null || settings.password == null -> LOGIN
            driving -> MAIN
            settings.driverId == 0L -> CALLSIGN
            else -> PIN
        }

        @JvmStatic
        fun start(context: Context) {
            // NEW_TASK lets this start from a context that is not an activity.
            context.startActivity(Intent(context, ActivityStart::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
