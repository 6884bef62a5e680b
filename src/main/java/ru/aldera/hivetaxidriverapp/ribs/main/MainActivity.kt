/*
 * Hosts the driver app's router-based screens in one activity. On creation it registers a
 * MainRouter with Navigation only when none exists, then applies the stored theme and locale
 * before inflating the layout. Each lifecycle callback, activity result and permission result is
 * forwarded to the MainInteractor, which is looked up through Navigation on every access. Keyboard
 * visibility is read from window insets and published through loadingFlow.
 */
package ru.aldera.hivetaxidriverapp.ribs.main

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import by.bertel.berteldriver.R
import app.intent.IntentData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import app.main.MainInteractor
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import app.theme.hideKeyboard

class MainActivity : AppCompatActivity() {

    companion object {

        fun start(context: Context, intent: Intent?) {
            val notificationIntent = Intent(context, MainActivity::class.java)

            // Assigning flags replaces any flags already set; NEW_TASK is added so callers that
            // are not activities, such as services, can start this activity.
            notificationIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Only the extras are copied, not the action, so handleIntentData later receives this
            // new intent's empty action.
            intent?.extras?.let { notificationIntent.putExtras(it) }
            context.startActivity(notificationIntent)
        }
    }

    private val screensContainer: View by lazy { findViewById(R.id.screens_container) }

    /**
     * Holds whether the soft keyboard (IME) is visible, updated from window insets; false until
     * the first insets arrive.
     */
    private val _loadingFlow = MutableStateFlow(false)
    val loadingFlow: StateFlow<Boolean> = _loadingFlow

    /**
     * Lazy so onStart adds the same instance that onGlobalLayout removes. It installs the insets
     * listener after the first layout pass and then unregisters itself. Each onStart adds it
     * again, which replaces the previous insets listener.
     */
    private val rootLayoutListener by lazy {
        object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                ViewCompat.setOnApplyWindowInsetsListener(screensContainer) { _, insets ->
                    _loadingFlow.value = insets.isVisible(WindowInsetsCompat.Type.ime())
                    insets
                }
                screensContainer.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        }
    }

    /**
     * Launchers are registered as field initializers because registration has to happen before the
     * activity reaches STARTED.
     */
    val startLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}

    val settingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        interactor?.handleRequestPermissionError()
    }

    val locationEnableLauncher = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {
        interactor?.handleLocationEnableResult(it.resultCode)
    }

    private val appUpdateLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        interactor?.handleAppUpdateResult(it.resultCode)
    }

    /**
     * Resolved on every access instead of cached, so it becomes null once Navigation no longer
     * holds a MainRouter. That is why most calls use ?. instead of !!.
     */
    private val interactor: MainInteractor?
        get() {
            val router: MainRouter? = Navigation.findRouter<MainRouter>(MainRouter::class.java.simpleName)
            return router?.component?.component
        }


    override fun onCreate(savedInstanceState: Bundle?) {
        // After a configuration change the router still exists in Navigation, so it keeps its
        // state instead of being rebuilt.
        if (!Navigation.hasRouter(MainRouter::class.java.simpleName)) {
            val appComponent = (application as App).appComponent
            val component = appComponent.mainComponentBuilder().build()
            val router = MainRouter(component)

            router.interactor.apply {
                attachRouter(router)
                didBecomeActive()
            }
            Navigation.pushRouter(router, true)
        }

        // Theme (once the daylight check stored it) and locale are set before super.onCreate and setContentView so the inflated layout
        // uses them. The block above registers a MainRouter whenever none exists, so interactor is
        // non-null here.
        interactor!!.startActivityNotification()
        setTheme(interactor!!.getDriverState())

        // The locale is set on both the application resources and this activity's resources, so
        // strings loaded through either context match.
        interactor!!.getCurrentLocale().let { newLocale ->
            application.resources.configuration.apply { setLocale(newLocale) }.let {
                application.resources.updateConfiguration(it, application.resources.displayMetrics)
            }

            Configuration().apply { setLocale(newLocale) }.let {
                resources.updateConfiguration(it, resources.displayMetrics)
            }
        }

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        if (Build.VERSION.SDK_INT >= 26) {
            // Excludes this window and all its views from autofill; the API is only available from
            // API 26.
            window.decorView.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS
        }
        ViewCompat.requestApplyInsets(window.decorView)

        Navigation.setActivity(this)

        // True on a fresh launch and false when the activity is recreated from saved state.
        if (savedInstanceState == null) {
            interactor!!.checkPermissionsAndLayout(true)
        } else {
            interactor!!.checkPermissionsAndLayout(false)
        }

        // Incoming intent data is handled only on a fresh launch; after recreation the same intent
        // would otherwise be processed again.
        if (savedInstanceState == null && intent != null) {
            interactor?.handleIntentData(IntentData(intent.action, intent?.extras))
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent == null) return

        interactor?.handleIntentData(IntentData(intent.action, intent.extras))
    }

    override fun onBackPressed() {
        Navigation.back()
    }

    override fun onStart() {
        // Registering the listener before attachScreens ensures the insets hook is installed on
        // the next layout pass.
        screensContainer.viewTreeObserver.addOnGlobalLayoutListener(rootLayoutListener)
        interactor?.attachScreens()

        super.onStart()
        interactor?.setStatusIdle()
    }

    override fun onStop() {
        // The keyboard is hidden only when the stop comes from a configuration change such as
        // rotation.
        if (isChangingConfigurations) {
            val view = window.decorView
            view.hideKeyboard()
        }

        interactor?.showOrderFinish()

        super.onStop()

        interactor?.setStatusBusy()
    }

    override fun onResume() {
        val context = interactor
        super.onResume()

        interactor?.onPostResume()
    }

    override fun onPause() {
        val context = interactor
        super.onPause()

        interactor?.restoreWindow()
    }

    override fun onDestroy() {
        interactor?.startBackgroundNotification()
        super.onDestroy()
        interactor?.showMainRouter()
    }

    override fun finish() {
        // Runs the same interactor steps as onPause, onStop and onDestroy, in that order, before
        // the activity finishes.
        interactor?.apply {
            restoreWindow()
            showOrderFinish()
            setStatusBusy()
            startBackgroundNotification()
            showMainRouter()
        }

        super.finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // location settings request
        if (requestCode == 781) {
            interactor?.handleLocationEnableResult(resultCode)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // location permission request
        if (requestCode == 3) {
            // One denied entry is enough; if every permission was granted, nothing further happens
            // for this request.
            val isDenied = grantResults.any { it == PackageManager.PERMISSION_DENIED }
            if (isDenied) {
                // The permission checked is background location above API 28 and fine location
                // otherwise. If a rationale should be shown, the error path runs. Otherwise,
                // including below API 23 and after "don't ask again", the order list opens.
                if (Build.VERSION.SDK_INT >= 23 && shouldShowRequestPermissionRationale(
                        if (Build.VERSION.SDK_INT > 28) Manifest.permission.ACCESS_BACKGROUND_LOCATION
                        else Manifest.permission.ACCESS_FINE_LOCATION
                    )
                ) {
                    interactor?.handleRequestPermissionError()
                } else {
                    interactor?.openOrderList()
                }
            }
        }
        // inspection photo permissions request
        if (requestCode == 4) {
            interactor?.apply {
                // Opens the inspection photo screen with true if at least one requested permission
                // was granted.
                showInspectionPhotoScreen(grantResults.contains(PackageManager.PERMISSION_GRANTED))
            }
        }
    }
}
