/*
 * Creates the settings view and opens every child screen the settings list can reach. These are
 * single-choice pickers for map, language, geolocation and theme, two warning dialogs (server
 * change and profile deletion), and the navigators, sound and font screens. Each child component
 * comes from componentInstance cast to the matching provider or component type, so the settings
 * component must implement all of them or the open throws ClassCastException. Picker and dialog
 * results go back to the SettingsInteractor. Profile, vehicle, help, notifications and about are
 * passed on to the HomeRouter that Navigation finds.
 */
package ru.aldera.hivetaxidriverapp.ribs.settings

import android.view.LayoutInflater
import android.view.ViewGroup
import by.bertel.berteldriver.R
import app.choice.ItemsDialog
import ui.binding.ViewSettingsBinding
import dialog.DialogBuilder
import dialog.DialogListener
import dialog.DialogParentComponent
import app.dialog.config.DialogConfig
import fontdialog.FontDialogComponent
import fontdialog.FontDialogComponentProvider
import fontdialog.FontDialogInteractor
import app.navigators.NavigatorsBuilder
import app.navigators.NavigatorsComponent
import app.navigators.NavigatorsPresenter
import app.sheet.Router
import app.sheet.ViewGroupContract
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.driverplans.DefaultDialogRouterFactory
import ru.aldera.hivetaxidriverapp.ribs.fontdialog.FontDialogRouter
import ru.aldera.hivetaxidriverapp.ribs.home.HomeRouter
import ru.aldera.hivetaxidriverapp.ribs.navigators.NavigatorsRouter
import ru.aldera.hivetaxidriverapp.ribs.singlechoicedialog.SingleChoiceDialogRouter
import ru.aldera.hivetaxidriverapp.ribs.soundsettings.SoundSettingsRouter
import app.settings.SettingsComponent
import app.settings.SettingsInteractor
import app.settings.SettingsPresenter
import singlechoice.SingleChoiceDialogComponent
import singlechoice.SingleChoiceDialogComponentProvider
import app.soundsettings.SoundSettingsBuilder
import app.soundsettings.SoundSettingsBuilderProvider
import app.soundsettings.SoundSettingsInteractor

class SettingsRouter(
    component: SettingsComponent,
) : BaseViewRouter<SettingsView, SettingsPresenter, SettingsInteractor, SettingsComponent>(component) {
    /**
     * Inflates with attachToParent set to false, so the returned view is not yet added to
     * parentViewGroup. It is wrapped in SettingsView together with this router's viewModel.
     */
    override fun createView(parentViewGroup: ViewGroup): ViewGroupContract {
        val binding = ViewSettingsBinding.inflate(
            LayoutInflater.from(parentViewGroup.context),
            parentViewGroup,
            false,
        )
        return SettingsView(binding, viewModel, parentViewGroup.context)
    }

    /**
     * The labels, locationMode and the listener are passed into ItemsDialog. When the dialog
     * reports an OK, the which value goes straight to setMap and onOk returns true.
     */
    fun showMapDialog(values: Array<String>, locationMode: Int) {
        val title = Navigation.getAppContext().getString(R.string.view_settings_choose_map)
        val action = object : ItemsDialog.OkListener {
            override fun onOk(which: Int): Boolean {
                (interactor as SettingsInteractor).setMap(which)
                return true
            }
        }
        val args = ItemsDialog(
            title,
            values,
            locationMode,
            listener = action
        )
        // The picker's component comes from the settings component acting as a
        // SingleChoiceDialogComponentProvider, with the ItemsDialog args built above.
        val component: SingleChoiceDialogComponent =
            (componentInstance as SingleChoiceDialogComponentProvider).componentBuilder()
                .args(args)
                .build()
        // The tag is set inside apply, before the router is attached or shown, so Navigation
        // receives it already named.
        val router = SingleChoiceDialogRouter(component).apply {
            tag = TAG_MAP_DIALOG
        }
        router.interactor.attachRouter(router)
        // The order is router attached, interactor activated, then the dialog shown; the other
        // three pickers repeat it.
        router.interactor.didBecomeActive()
        Navigation.showDialog(router, true)
    }

    /**
     * The settings interactor is passed as the navigator-selected callback, so it must implement
     * that listener. The router is attached as a screen with Navigation.attach, not shown as a
     * dialog.
     */
    fun showNavigators() {
        val builder: NavigatorsComponent = componentInstance as NavigatorsComponent
        val component: NavigatorsBuilder =
            builder.builder()
                .callback(interactor as NavigatorsPresenter.NavigatorSelectedListener)
                .build()
        val router: Router<NavigatorsPresenter, NavigatorsBuilder> =
            NavigatorsRouter(component)
        router.interactor.attachRouter(router)
        Navigation.attach(router)
    }

    fun showLanguageDialog(dataArr: Array<String>, locale: Int) {
        val context = Navigation.getAppContext()
        val title = context.getString(R.string.view_settings_language_dialog_title)
        val okListener: ItemsDialog.OkListener = object : ItemsDialog.OkListener {
            override fun onOk(which: Int): Boolean {
                (interactor as SettingsInteractor).setLocale(which)
                return true
            }
        }
        val args = ItemsDialog(
            title,
            dataArr,
            locale,
            listener = okListener
        )
        val component: SingleChoiceDialogComponent =
            (componentInstance as SingleChoiceDialogComponentProvider).componentBuilder()
                .args(args)
                .build()
        val router = SingleChoiceDialogRouter(component).apply {
            tag = TAG_LANGUAGE_DIALOG
        }
        router.interactor.attachRouter(router)
        router.interactor.didBecomeActive()
        Navigation.showDialog(router, true)
    }

    /**
     * Shows a warning dialog. Its OK label sits in description and its cancel label in footer.
     * Only OK has an action, which casts the interactor and calls logout; the other button has no
     * listener set here.
     */
    fun showChangeServerDialog() {
        val context = Navigation.getAppContext()
        val dialogConfig = DialogConfig(
            subtitle = context.getString(R.string.warning),
            title = context.getString(R.string.change_server_message),
            description = context.getString(R.string.ok_text),
            footer = context.getString(R.string.f_transfer_cancel),
            primaryAction = object : DialogListener.Primary {
                override fun onClick() {
                    (interactor as SettingsInteractor)?.logout()
                }
            },
        )
        val builder: DialogBuilder = DialogBuilder.create(
            builder = componentInstance as DialogParentComponent,
            defaultDialogModel = dialogConfig,
        )
        val router = DefaultDialogRouterFactory.createRouter(
            builder,
            TAG_SERVER_CHANGE_DIALOG
        )
        router.interactor.attachRouter(router)
        Navigation.showDialog(router, true)
    }

    /**
     * Built the same way as the server-change dialog but with the delete-profile message, and its
     * OK calls resetApp on the settings interactor.
     */
    fun showDeleteProfileDialog() {
        val context = Navigation.getAppContext()
        val dialogConfig = DialogConfig(
            subtitle = context.getString(R.string.warning),
            title = context.getString(R.string.delete_profile_message),
            description = context.getString(R.string.ok_text),
            footer = context.getString(R.string.f_transfer_cancel),
            primaryAction = object : DialogListener.Primary {
                override fun onClick() {
                    (interactor as SettingsInteractor)?.resetApp()
                }
            },
        )
        val builder: DialogBuilder = DialogBuilder.create(
            builder = componentInstance as DialogParentComponent,
            defaultDialogModel = dialogConfig,
        )
        val router = DefaultDialogRouterFactory.createRouter(
            builder,
            TAG_DELETE_PROFILE_DIALOG
        )
        router.interactor.attachRouter(router)
        Navigation.showDialog(router, true)
    }

    /**
     * Shows a picker like the map one, but which goes to setLocationMode.
     */
    fun showGeolocationDialog(values: Array<String>, locationMode: Int) {
        val context = Navigation.getAppContext()
        val title = context.getString(R.string.view_settings_choose_geolocation)
        val okListener: ItemsDialog.OkListener = object : ItemsDialog.OkListener {
            override fun onOk(which: Int): Boolean {
                (interactor as SettingsInteractor).setLocationMode(which)
                return true
            }
        }
        val args = ItemsDialog(
            title,
            values,
            locationMode,
            listener = okListener
        )
        val component: SingleChoiceDialogComponent =
            (componentInstance as SingleChoiceDialogComponentProvider).componentBuilder()
                .args(args)
                .build()
        val router = SingleChoiceDialogRouter(component).apply {
            tag = TAG_GEOLOCATION_DIALOG
        }
        router.interactor.attachRouter(router)
        router.interactor.didBecomeActive()
        Navigation.showDialog(router, true)
    }

    /**
     * The sound screen's volumeListener is set to this router's interactor before its
     * didBecomeActive, so the listener is already in place when the child becomes active.
     */
    fun showSoundSettings() {
        val component: SoundSettingsBuilder =
            (componentInstance as SoundSettingsBuilderProvider).soundSettingsBuilder().build()
        val router = SoundSettingsRouter(component)
        val interactor: SoundSettingsInteractor = router.interactor
        interactor.attachRouter(router)
        interactor.volumeListener = this.interactor
        interactor.didBecomeActive()
        Navigation.attach(router)
    }

    /**
     * Unlike the other pickers, the labels are read here from the arrTheme string array instead of
     * being passed in. Only the current index comes from the caller, and which goes to setTheme.
     */
    fun showThemeDialog(themeIndex: Int) {
        val context = Navigation.getAppContext()
        val title = context.getString(R.string.view_settings_choose_theme)
        val themeArray = Navigation.getAppContext().resources.getStringArray(R.array.arrTheme)
        val action = object : ItemsDialog.OkListener {
            override fun onOk(which: Int): Boolean {
                (interactor as SettingsInteractor).setTheme(which)
                return true
            }
        }
        val args = ItemsDialog(
            title,
            themeArray,
            themeIndex,
            listener = action
        )
        val component: SingleChoiceDialogComponent =
            (componentInstance as SingleChoiceDialogComponentProvider)
                .componentBuilder()
                .args(args)
                .build()
        val router = SingleChoiceDialogRouter(component).apply {
            tag = TAG_THEME_DIALOG
        }
        router.interactor.attachRouter(router)
        router.interactor.didBecomeActive()
        Navigation.showDialog(router, true)
    }

    /**
     * The settings interactor is passed as the font-selection callback. The font router is tagged
     * and attached as a screen through Navigation.attach, without a separate didBecomeActive call
     * here.
     */
    fun showFontDialog() {
        val builder: FontDialogComponent =
            (componentInstance as FontDialogComponentProvider).fontDialogBuilder()
                .callback(interactor as FontDialogInteractor.FontSelectionListener)
                .build()
        val router = FontDialogRouter(builder).apply {
            tag = TAG_FONTS_DIALOG
        }
        router.interactor.attachRouter(router)
        Navigation.attach(router)
    }

    /** Profile (the car options), vehicle, help, notifications (news) and about are the home screen's own screens. */
    private fun home() = Navigation.findRouter<HomeRouter>("HomeRouter")!!

    /**
     * Each of these five opens its screen on the HomeRouter found in Navigation under the name
     * "HomeRouter"; if none is found, the !! throws NullPointerException. Profile maps to
     * openOptions.
     */
    fun openProfile() = home().openOptions()

    /**
     * hasCars is passed through unchanged to openCars.
     */
    fun openVehicle(hasCars: Boolean) = home().openCars(hasCars)

    /**
     * Help opens the home screen's support screen.
     */
    fun openHelp() = home().openSupport()

    /**
     * Notifications open the home screen's news screen.
     */
    fun openNotifications() = home().openNews()

    fun openAbout() = home().openAbout()

    /**
     * Detaches this router from Navigation before returning true, so the reattach that follows
     * starts from a detached router.
     */
    override fun shouldReattach(): Boolean {
        Navigation.detach(this)
        return true
    }

    /**
     * Each tag is set on its child router before it is shown or attached.
     */
    companion object {
        private const val TAG_MAP_DIALOG = "MapDialog"
        private const val TAG_LANGUAGE_DIALOG = "LanguageDialog"
        private const val TAG_SERVER_CHANGE_DIALOG = "DialogChangeServer"
        private const val TAG_DELETE_PROFILE_DIALOG = "DialogDeleteProfile"
        private const val TAG_GEOLOCATION_DIALOG = "GeolocationDialog"
        private const val TAG_THEME_DIALOG = "ThemeDialog"
        private const val TAG_FONTS_DIALOG = "FontDialog"
    }
}
