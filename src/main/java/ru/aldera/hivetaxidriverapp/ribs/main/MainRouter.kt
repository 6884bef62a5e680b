/*
 * Drives the main screen's navigation: it builds child routers from the builders on MainComponent,
 * attaches each to its interactor and hands it to Navigation, either as the root or on top of the
 * current stack. Screens follow the order build, attachRouter, didBecomeActive, then show. Dialogs
 * are built from a DialogConfig by DefaultDialogRouterFactory under a string tag and only get
 * attachRouter before being shown. Those tags are what Navigation.hasRouter, remove and popTo look
 * up, which is how single dialogs are kept from stacking. Button actions come from the listener
 * classes or inline callbacks, and several of them end in exitApp.
 */
package ru.aldera.hivetaxidriverapp.ribs.main

import android.Manifest
import android.content.Intent
import android.os.Build
import android.provider.Settings
import androidx.core.app.ActivityCompat
import by.bertel.berteldriver.R
import dialog.DialogBuilder
import dialog.DialogListener
import app.dialog.config.DialogConfig
import main.MainComponent
import app.main.MainInteractor
import news.PushMessage
import app.sheet.Router
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatRouter
import ru.aldera.hivetaxidriverapp.ribs.driverplans.DefaultDialogRouterFactory
import ru.aldera.hivetaxidriverapp.ribs.driverplans.DriverPlansRouter
import ru.aldera.hivetaxidriverapp.ribs.driverservice.DriverService
import ru.aldera.hivetaxidriverapp.ribs.home.HomeRouter
import ru.aldera.hivetaxidriverapp.ribs.inspection.InspectionRouter
import ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoRouter
import ru.aldera.hivetaxidriverapp.ribs.orders.OrdersRouter
import ru.aldera.hivetaxidriverapp.ribs.readnews.ReadNewsRouter
import ru.aldera.hivetaxidriverapp.utils.UpdateManager
import ru.aldera.hivetaxidriverapp.ribs.stoplist.StopListRouter

/**
 * Keeps no state beyond the injected component; methods that need an activity or context fetch it
 * from Navigation at call time rather than holding one.
 */
class MainRouter(component: MainComponent) :
    Router<MainInteractor, MainComponent>(component) {

    /**
     * Returns the component passed to the constructor, giving callers access to its builders.
     */
    fun getMainComponent(): MainComponent {
        return component
    }

    /**
     * Does nothing when a HomeRouter is already in Navigation, so repeated calls cannot replace
     * the existing home; otherwise the new router becomes the root of the stack.
     */
    fun openHome() {
        if (!Navigation.hasRouter(HomeRouter::class.java.simpleName)) {
            val builder = component.builder().build()
            val router = HomeRouter(builder)
            router.interactor.attachRouter(router)
            router.interactor.didBecomeActive()
            Navigation.setRoot(router)
        }
    }

    /**
     * With push true and an OrdersRouter already present, it only pops back to that router and
     * returns, so the existing screen stays and position is ignored. With push true and none
     * present, it pops to home first, so the new orders screen lands right above home. With push
     * false nothing is popped, and a new OrdersRouter with pagePosition(position) is shown over
     * whatever is on top.
     */
    fun openOrders(position: Int, push: Boolean) {
        if (push) {
            if (Navigation.hasRouter(OrdersRouter::class.simpleName!!)) {
                Navigation.popTo(OrdersRouter::class.simpleName!!)
                return
            } else {
                Navigation.popTo(HomeRouter::class.simpleName!!)
            }
        }
        val builder = component.ordersBuilder().pagePosition(position).build()
        val router = OrdersRouter(builder)
        router.interactor.attachRouter(router)
        router.interactor.didBecomeActive()
        Navigation.show(router, true)
    }

    /**
     * No duplicate check is made: each call pushes another order info screen for the given id, so
     * two calls for the same order stack two screens.
     */
    fun openOrderInfo(orderId: Long) {
        val builder = component.orderInfoBuilder().orderId(orderId).build()
        val router = OrderInfoRouter(builder)
        router.interactor.attachRouter(router)
        router.interactor.didBecomeActive()
        Navigation.show(router, true)
    }

    /**
     * The chat screen gets both the chat id and the connection URL through its builder; as with
     * order info, each call adds a new screen.
     */
    fun openChat(chatId: Long, connectionUrl: String) {
        val builder = component.chatBuilder().chatId(chatId).url(connectionUrl).build()
        val router = ChatRouter(builder)
        router.interactor.attachRouter(router)
        router.interactor.didBecomeActive()
        Navigation.show(router, true)
    }

    /**
     * Finishes the current activity, if any, before stopping driving; App.stopDriving still runs
     * when no activity is attached. ExitAppListener does the same two steps in the opposite order.
     */
    fun exitApp() {
        Navigation.getActivity()?.finish()
        App.stopDriving()
    }

    /**
     * Runs only when Navigation has an activity. On API levels above P, background location is
     * requested together with fine and coarse location, because from Android 10 on it is a
     * separate runtime permission; older levels ask for fine and coarse only. The result goes to
     * the activity's permission callback under request code 3.
     */
    fun requestLocationPermissions() {
        Navigation.getActivity()?.let {
            ActivityCompat.requestPermissions(
                it,
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P)
                    arrayOf(
                        Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    )
                else
                    arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ),
                3
            )
        }
    }

    /**
     * When forced, the blocking dialog is shown one at a time, guarded by its tag. The
     * UpdateManager check below runs on every call, forced or not, with mode 1 when forced and 0
     * otherwise.
     */
    fun checkForUpdates(isForceUpdate: Boolean) {
        // When isForceUpdate is false, no dialog is built at all. When the force dialog is already
        // in Navigation, a forced call adds nothing to the screen.
        if (isForceUpdate && !Navigation.hasRouter("DialogForceUpdate")) {
            val context = Navigation.getContext()
            val config = DialogConfig(
                title = context.getString(R.string.dialog_force_update_app_message),
                description = context.getString(R.string.ok),
                footer = context.getString(R.string.dialog_force_update_app_negative_button),
                // The update stays in force: the store opens and the dialog, closed by its answer, shows again.
                primaryAction = DialogListener.ButtonCallback { OpenMarketListener(context).onClick(); checkForUpdates(true) },
                secondaryAction = object : DialogListener.DismissCallback {
                    override fun onClick() {
                        exitApp()
                    }
                },
                enabled = false
            )
            val router = DefaultDialogRouterFactory.create(DialogBuilder.create(component, config), "DialogForceUpdate")
            router.interactor.attachRouter(router)
            Navigation.show(router)
        }
        // This block is skipped entirely when there is no activity. It passes this router's
        // showUpdateDownloadedDialog to UpdateManager as its listener before check is called.
        Navigation.getActivity()?.let {
            val updateManager = UpdateManager.getInstance(it)
            updateManager.setMode(if (isForceUpdate) 1 else 0)
            updateManager.setListener(this::showUpdateDownloadedDialog)
            updateManager.check()
        }
    }

    /**
     * Offers to finish the update. The primary button is UpdateListener, which calls
     * UpdateManager.completeUpdate. No tag check guards this dialog, so each listener call shows
     * another copy.
     */
    private fun showUpdateDownloadedDialog() {
        val context = Navigation.getContext()
        val config = DialogConfig(
            title = context.getString(R.string.dialog_update_downloaded_message),
            description = context.getString(R.string.dialog_update_downloaded_positive_button),
            footer = context.getString(R.string.dialog_update_downloaded_negative_button),
            primaryAction = UpdateListener
        )
        val router = DefaultDialogRouterFactory.create(DialogBuilder.create(component, config), "DialogUpdateDownloaded")
        router.interactor.attachRouter(router)
        Navigation.show(router, true)
    }

    /**
     * Information-only dialog whose subtitle and title come from the GPS error strings, with an OK
     * button and no action.
     */
    fun showLocationErrorDialog() {
        val context = Navigation.getContext()
        val config = DialogConfig(
            subtitle = context.getString(R.string.es_title_err_gps),
            title = context.getString(R.string.es_message_error_gps),
            description = context.getString(R.string.ok),
            enabled = false
        )
        val router = DefaultDialogRouterFactory.create(DialogBuilder.create(component, config), "DialogLocationError")
        router.interactor.attachRouter(router)
        Navigation.show(router, true)
    }

    /**
     * The OK button runs requestLocationPermissions again, so the system permission prompt follows
     * this explanation.
     */
    fun showLocationPermissionInfoDialog() {
        val context = Navigation.getContext()
        val config = DialogConfig(
            title = context.getString(R.string.dialog_info_about_location_permission_message),
            description = context.getString(R.string.ok),
            primaryAction = object : DialogListener.ButtonCallback {
                override fun onClick() {
                    requestLocationPermissions()
                }
            },
            enabled = false
        )
        val router = DefaultDialogRouterFactory.create(DialogBuilder.create(component, config),
            "DialogInfoAboutLocationPermission")
        router.interactor.attachRouter(router)
        Navigation.show(router, true)
    }

    /**
     * Returns without showing anything unless the current activity is a MainActivity, because
     * OpenAppSettingsListener casts it to MainActivity to reach settingsLauncher. The secondary
     * button is ExitAppListener, so refusing leaves the app.
     */
    fun showNeedPermissionsDialog() {
        val activity = Navigation.getActivity() as? MainActivity ?: return
        val config = DialogConfig(
            title = activity.getString(R.string.snackbar_mess_geo_location),
            description = activity.getString(R.string.name_item_menu_setting),
            footer = activity.getString(R.string.fragment_servers_button_exit),
            primaryAction = OpenAppSettingsListener(activity),
            secondaryAction = ExitAppListener,
            enabled = false
        )
        val router = DefaultDialogRouterFactory.create(DialogBuilder.create(component, config), "DialogNeedPermissions")
        router.interactor.attachRouter(router)
        Navigation.show(router, true)
    }

    /**
     * A null message gives an empty title. The subtitle joins the error title string and the code
     * with a space; for example, errorCode 503 gives the error title text followed by " 503".
     */
    fun showServerErrorDialog(message: String?, errorCode: Int) {
        val context = Navigation.getContext()
        val config = DialogConfig(
            subtitle = "${context.getString(R.string.title_value_error)} $errorCode",
            title = message ?: "",
            description = context.getString(R.string.ok),
            enabled = false
        )
        val router = DefaultDialogRouterFactory.create(DialogBuilder.create(component, config), "DialogServerError")
        router.interactor.attachRouter(router)
        Navigation.show(router)
    }

    /**
     * Turns off the quanetro window before showing the dialog. The primary button opens developer
     * settings and then exits the app.
     */
    fun showFakeGpsDialog() {
        val context = Navigation.getContext()
        // These extras repeat the ones in disableQuanetroWindow and showSessionErrorDialog; keep
        // all three in sync. startService also delivers the intent to an already running
        // DriverService.
        context.startService(Intent(context, DriverService::class.java).apply {
            putExtra("enabledWindowTaximetr", false)
            putExtra("appIdParent", "home")
        })
        val config = DialogConfig(
            subtitle = context.getString(R.string.title_value_error),
            title = context.getString(R.string.error_fake_gps),
            description = context.getString(R.string.ffg_go_menu_develop),
            primaryAction = OpenDevSettingsListener(context, this)
        )
        val router = DefaultDialogRouterFactory.create(DialogBuilder.create(component, config), "DialogFakeGps")
        router.interactor.attachRouter(router)
        Navigation.show(router)
    }

    /**
     * Shows message as the title under the shift-begin error subtitle; OK exits the app through
     * exitApp.
     */
    fun showShiftBeginErrorDialog(message: String) {
        val context = Navigation.getContext()
        val config = DialogConfig(
            subtitle = context.getString(R.string.dialog_shift_begin_error_title),
            title = message,
            description = context.getString(R.string.ok),
            primaryAction = object : DialogListener.ButtonCallback {
                override fun onClick() {
                    exitApp()
                }
            },
            enabled = false
        )
        val router = DefaultDialogRouterFactory.create(DialogBuilder.create(component, config), "DialogShiftBeginError")
        router.interactor.attachRouter(router)
        Navigation.show(router, true)
    }

    /**
     * Turns off the quanetro window first, then shows a dialog whose OK button exits the app.
     */
    fun showSessionErrorDialog() {
        val context = Navigation.getContext()
        context.startService(Intent(context, DriverService::class.java).apply {
            putExtra("enabledWindowTaximetr", false)
            putExtra("appIdParent", "home")
        })
        val config = DialogConfig(
            subtitle = context.getString(R.string.error_stop),
            title = context.getString(R.string.error_stop_message),
            description = context.getString(R.string.ok),
            primaryAction = object : DialogListener.ButtonCallback {
                override fun onClick() {
                    exitApp()
                }
            },
            enabled = false
        )
        val router = DefaultDialogRouterFactory.create(DialogBuilder.create(component, config), "DialogSessionError")
        router.interactor.attachRouter(router)
        Navigation.show(router)
    }

    /**
     * Sends only the DriverService intent, with the same extras that showFakeGpsDialog and
     * showSessionErrorDialog send, and shows no dialog.
     */
    fun disableQuanetroWindow() {
        val context = Navigation.getContext()
        context.startService(Intent(context, DriverService::class.java).apply {
            putExtra("enabledWindowTaximetr", false)
            putExtra("appIdParent", "home")
        })
    }

    /**
     * The button opens the system location source settings from the current activity; when no
     * activity is attached, the tap does nothing.
     */
    fun showLocationDisabledDialog() {
        val context = Navigation.getContext()
        val config = DialogConfig(
            title = context.getString(R.string.dialog_enable_location_message),
            description = context.getString(R.string.dialog_enable_location_positive_button),
            primaryAction = object : DialogListener.ButtonCallback {
                override fun onClick() {
                    Navigation.getActivity()?.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                }
            },
            enabled = false
        )
        val router = DefaultDialogRouterFactory.create(DialogBuilder.create(component, config), "DialogLocationDisabled")
        router.interactor.attachRouter(router)
        Navigation.show(router, true)
    }

    /**
     * Shows the given message with a plain OK and no action; no tag check is made before showing.
     */
    fun showInProgressInspectionDialog(message: String) {
        val context = Navigation.getContext()
        val config = DialogConfig(
            title = message,
            description = context.getString(R.string.ok),
            enabled = false
        )
        val router = DefaultDialogRouterFactory.create(DialogBuilder.create(component, config),
            "dialog_in_progress_inspection")
        router.interactor.attachRouter(router)
        Navigation.show(router, true)
    }

    /**
     * Fills subtitle, title, button texts and an optional action in the when below, then passes
     * them to DialogConfig. For example, result 0 with isFinal false gives the require-inspection
     * subtitle and message, a require-inspection button, a negative footer, and an action that
     * opens InspectionRouter for orderId. The same result with isFinal true keeps those texts, but
     * the button reads OK and there is no footer or action. Result 2 swaps in the reject message
     * and the cancel-inspection button. Result 1 and all other values get only a title and OK.
     */
    fun showInspectionDialog(result: Byte, orderId: Long, isFinal: Boolean) {
        val context = Navigation.getContext()
        var subtitle: String? = null
        var title: String
        var description: String? = null
        var footer: String? = null
        var callback: (() -> Unit)? = null
        // 0 - inspection required, 2 - rejected, 1 - cancelled, anything else - passed
        when (result.toInt()) {
            0, 2 -> {
                subtitle = context.getString(R.string.dialog_require_inspection_title)
                title = if (result.toInt() == 0)
                    context.getString(R.string.dialog_require_inspection_message)
                else
                    context.getString(R.string.dialog_reject_inspection_message)
                description = if (isFinal)
                    context.getString(R.string.ok)
                else if (result.toInt() == 0)
                    context.getString(R.string.dialog_require_inspection_positive_button)
                else
                    context.getString(R.string.dialog_cancel_inspection_positive_button)
                footer = if (isFinal) null
                else context.getString(R.string.dialog_require_inspection_negative_button)
                // The callback is a plain lambda here and is wrapped into
                // DialogListener.ButtonCallback only when DialogConfig is built; null leaves the
                // dialog with no primary action.
                callback = if (isFinal) null
                else {{
                    // This local val shadows the router's component property. Its initializer
                    // still reads the property, because a local is not in scope inside its own
                    // initializer.
                    val component = component.inspectionBuilder()
                        .orderId(orderId)
                        .build()
                    val router = InspectionRouter(component)
                    router.interactor.attachRouter(router)
                    router.interactor.didBecomeActive()
                    Navigation.show(router, true)
                }}
            }
            1 -> {
                title = context.getString(R.string.dialog_cancel_inspection_message)
                description = context.getString(R.string.ok)
            }
            else -> {
                title = context.getString(R.string.dialog_success_inspection_message)
                description = context.getString(R.string.ok)
            }
        }
        val config = DialogConfig(
            subtitle = subtitle,
            title = title,
            description = description,
            footer = footer,
            primaryAction = callback?.let { DialogListener.ButtonCallback(it) },
            enabled = false
        )
        // Any earlier inspection dialog is removed first, so a newer result replaces the old one
        // instead of stacking on it.
        if (Navigation.hasRouter("dialog_inspection"))
            Navigation.remove("dialog_inspection")
        val router = DefaultDialogRouterFactory.create(DialogBuilder.create(component, config), "dialog_inspection")
        router.interactor.attachRouter(router)
        Navigation.show(router, true)
    }

    /**
     * Information-only notice with OK and no action.
     */
    fun showPassengerIsComingDialog() {
        val context = Navigation.getContext()
        val config = DialogConfig(
            title = context.getString(R.string.dialog_passenger_is_coming_message),
            description = context.getString(R.string.ok),
            enabled = false
        )
        val router = DefaultDialogRouterFactory.create(DialogBuilder.create(component, config), "DialogPassengerIsComing")
        router.interactor.attachRouter(router)
        Navigation.show(router, true)
    }

    /**
     * The primary button sends WSOrderUnderway for orderId through OrderUnderwayListener; this
     * config gives the footer button no action.
     */
    fun showLeaveSubmissionAddressDialog(orderId: Long) {
        val context = Navigation.getContext()
        val config = DialogConfig(
            title = context.getString(R.string.error_distanse_adress),
            description = context.getString(R.string.alert_work),
            footer = context.getString(R.string.alert_wait),
            primaryAction = OrderUnderwayListener(orderId),
            enabled = false
        )
        val router = DefaultDialogRouterFactory.create(DialogBuilder.create(component, config),
            "DialogLeaveSubmissionAddress")
        router.interactor.attachRouter(router)
        Navigation.show(router, true)
    }

    /**
     * Information-only notice with OK and no action.
     */
    fun showPaymentTypeChangedDialog() {
        val context = Navigation.getContext()
        val config = DialogConfig(
            title = context.getString(R.string.dialog_payment_type_changed_message),
            description = context.getString(R.string.ok),
            enabled = false
        )
        val router = DefaultDialogRouterFactory.create(DialogBuilder.create(component, config), "DialogPaymentTypeChanged")
        router.interactor.attachRouter(router)
        Navigation.show(router, true)
    }

    /**
     * The router is attached and activated before the check, and shown only when its interactor's
     * stopSet holds a non-empty value. A null value fails the == true comparison, so in that case
     * nothing appears.
     */
    fun openStopList(packages: List<String>) {
        val router = StopListRouter(component.stopListBuilder().packages(packages).build())
        router.interactor.attachRouter(router)
        router.interactor.didBecomeActive()
        if (router.interactor.stopSet.value?.isNotEmpty() == true) Navigation.show(router, false)
    }

    /**
     * Pops back to home before showing, so the driver plans screen sits directly on top of home
     * whatever was open before.
     */
    fun openDriverPlans() {
        Navigation.popTo(HomeRouter::class.simpleName!!)
        val builder = component.driverPlansBuilder().build()
        val router = DriverPlansRouter(builder)
        router.interactor.attachRouter(router)
        router.interactor.didBecomeActive()
        Navigation.show(router, false)
    }

    /**
     * Guarded by its tag: a second error that arrives while one is shown is dropped, along with
     * its message.
     */
    fun showTakeOrderErrorDialog(message: String) {
        if (!Navigation.hasRouter("DialogTakeOrderError")) {
            val context = Navigation.getContext()
            val config = DialogConfig(
                title = message,
                description = context.getString(R.string.ok)
            )
            val router = DefaultDialogRouterFactory.create(DialogBuilder.create(component, config), "DialogTakeOrderError")
            router.interactor.attachRouter(router)
            Navigation.show(router)
        }
    }

    /**
     * Information-only notice with OK and no action.
     */
    fun showOrderWasChangedDialog() {
        val context = Navigation.getContext()
        val config = DialogConfig(
            title = context.getString(R.string.dialog_order_was_changed_message),
            description = context.getString(R.string.ok),
            enabled = false
        )
        val router = DefaultDialogRouterFactory.create(DialogBuilder.create(component, config), "DialogOrderWasChanged")
        router.interactor.attachRouter(router)
        Navigation.show(router, true)
    }

    /**
     * Builds the news screen from the component's newBuilder with the given read items. The local
     * component shadows the property in the same way as in showInspectionDialog. Unlike the other
     * screens here, only attachRouter is called before showing.
     */
    fun showReadNewsScreen(readItems: List<PushMessage>) {
        val component = component
            .newBuilder()
            .items(readItems)
            .build()
        val router = ReadNewsRouter(component)
        router.interactor.attachRouter(router)
        Navigation.show(router, true)
    }
}
