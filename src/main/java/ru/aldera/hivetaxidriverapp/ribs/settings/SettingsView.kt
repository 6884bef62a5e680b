/*
 * Shows the settings list: a toolbar and a RecyclerView driven by a CheckChangeHandler adapter
 * over the presenter's items. The adapter is built in init, but the views come from ButterKnife in
 * onCreate, so the lateinit fields cannot be used before onCreate runs. A row tap and a switch
 * toggle arrive through two callbacks that turn each SettingAction into a presenter call. The
 * selected-index stream then redraws only the row whose value changed.
 */
package ru.aldera.hivetaxidriverapp.ribs.settings

import android.annotation.SuppressLint
import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import by.bertel.berteldriver.R
import ui.binding.ViewSettingsBinding
import recycler.CheckChangeHandler
import app.settings.items.SettingsItem as SettingItem
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import ru.aldera.hivetaxidriverapp.common.views.Toolbar
import app.settings.SettingsPresenter
import app.theme.hideKeyboard

/**
 * The suppression is needed because the view is built only through this binding-and-presenter
 * constructor, not the standard View constructors that lint expects.
 */
@SuppressLint("ViewConstructor")
class SettingsView(
    viewBinding: ViewSettingsBinding,
    viewModel: SettingsPresenter,
    context: Context,
) : BaseFrameLayout<ViewSettingsBinding, SettingsPresenter>(viewBinding, viewModel, context) {
    @BindView(R.id.rv_view_settings)
    lateinit var optionsRecycler: RecyclerView

    @BindView(R.id.fragment_settings_toolbar)
    lateinit var toolbar: Toolbar
    /**
     * The adapter receives getItems() once, when the view is constructed. Later changes reach the
     * screen only through the notifyItemChanged calls in onCreate.
     */
    private val adapter: CheckChangeHandler

    init {
        adapter = CheckChangeHandler(
            ::onSettingClick,
            ::onSettingSwitchStateChanged,
            viewModel.getItems()
        )
    }

    override fun onCreate() {
        super.onCreate()
        // This bind fills optionsRecycler and toolbar. Any use of them before it throws
        // UninitializedPropertyAccessException.
        ButterKnife.bind(this)

        toolbar.setTitleText(resources.getString(R.string.setings_header))
        toolbar.setBackClickListener { viewModel.goBack() }

        optionsRecycler.setLayoutManager(LinearLayoutManager(optionsRecycler.context))

        optionsRecycler.adapter = adapter
        // Fixed size is set on the RecyclerView, and the rows change only through
        // notifyItemChanged.
        optionsRecycler.setHasFixedSize(true)
        // Refresh the row whose setting changed
        observe(viewModel.getSelectedIndex()) { index ->
            if (index != null) adapter.notifyItemChanged(index)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The keyboard is hidden whenever the view leaves the window.
        hideKeyboard(this)
    }

    /**
     * Every action has a branch. AUTOACCEPT does nothing on tap because its change arrives through
     * onSettingSwitchStateChanged. VEHICLE is called here without the hasCars flag that the
     * router's openVehicle takes.
     */
    private fun onSettingClick(setting: SettingItem.Setting) {
        viewModel.run {
            when (setting.action) {
                SettingItem.Setting.SettingAction.PROFILE -> openProfile()
                SettingItem.Setting.SettingAction.VEHICLE -> openVehicle()
                SettingItem.Setting.SettingAction.HELP -> openHelp()
                SettingItem.Setting.SettingAction.NOTIFICATIONS -> openNotifications()
                SettingItem.Setting.SettingAction.ABOUT -> openAbout()
                SettingItem.Setting.SettingAction.THEME -> showThemePicker()
                SettingItem.Setting.SettingAction.LANGUAGE -> showLocalePicker()
                SettingItem.Setting.SettingAction.GEOLOCATION -> showGeolocationPicker()
                SettingItem.Setting.SettingAction.MAP -> showMapPicker()
                SettingItem.Setting.SettingAction.SOUNDS -> showSoundSettings()
                SettingItem.Setting.SettingAction.NAVIGATOR -> showNavigators()
                SettingItem.Setting.SettingAction.FONTS -> showFontDialog()
                SettingItem.Setting.SettingAction.CHANGE_SERVER -> changeServer()
                SettingItem.Setting.SettingAction.DELETE_PROFILE -> deleteProfile()
                SettingItem.Setting.SettingAction.AUTOACCEPT -> {}
            }
        }
    }

    /**
     * Only AUTOACCEPT reacts to a switch. The other actions are listed explicitly so that the when
     * covers every action.
     */
    private fun onSettingSwitchStateChanged(isChecked: Boolean, setting: SettingItem.Setting) {
        when (setting.action) {
            SettingItem.Setting.SettingAction.PROFILE,
            SettingItem.Setting.SettingAction.VEHICLE,
            SettingItem.Setting.SettingAction.HELP,
            SettingItem.Setting.SettingAction.NOTIFICATIONS,
            SettingItem.Setting.SettingAction.ABOUT,
            SettingItem.Setting.SettingAction.THEME,
            SettingItem.Setting.SettingAction.LANGUAGE,
            SettingItem.Setting.SettingAction.GEOLOCATION,
            SettingItem.Setting.SettingAction.MAP,
            SettingItem.Setting.SettingAction.SOUNDS,
            SettingItem.Setting.SettingAction.NAVIGATOR,
            SettingItem.Setting.SettingAction.FONTS,
            SettingItem.Setting.SettingAction.CHANGE_SERVER,
            SettingItem.Setting.SettingAction.DELETE_PROFILE -> {
            }

            // The new checked state goes unchanged to setOptionEnabled, so on becomes true and off
            // becomes false.
            SettingItem.Setting.SettingAction.AUTOACCEPT -> viewModel.setOptionEnabled(isChecked)
        }
    }
}
