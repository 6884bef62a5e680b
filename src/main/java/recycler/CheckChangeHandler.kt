/*
 * Adapts a list of settings items to a RecyclerView. Items that are Setting get a row with a
 * title, a value and, for options, a switch; all other items get a spacer layout. The view type
 * chooses the layout, and binding fills only setting rows. The title comes from a table indexed by
 * the setting's action, and clicks and switch changes go to the two callbacks.
 */
package recycler

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.settings.items.SettingsItem
import app.settings.items.SettingsItem.Setting
import by.bertel.berteldriver.R
import com.kyleduo.switchbutton.SwitchButton

/**
 * The settings list: a setting row shows its title and current value; a click reports the row, and the auto-accept
 * row's switch reports its new state.
 */
class CheckChangeHandler(
    private val onClick: (Setting) -> Unit,
    private val onCheckChanged: (Boolean, Setting) -> Unit,
    private val items: List<SettingsItem>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = items.size

    /**
     * Type 1 means a setting row and type 0 a spacer; onCreateViewHolder picks the layout from
     * this value.
     */
    override fun getItemViewType(position: Int) = if (items[position] is Setting) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = if (viewType == 1) R.layout.item_setting else R.layout.item_setting_spacer
        return object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Spacer rows have nothing to bind.
        val setting = items[position] as? Setting ?: return
        val view = holder.itemView
        val res = view.resources
        // TITLES is indexed by the action's ordinal, so its order has to follow the SettingAction
        // order.
        view.findViewById<TextView>(R.id.tv_item_setting_title).setText(TITLES[setting.action.ordinal])
        // Example values: a theme index of 1 picks the second entry of arrTheme, an empty locale
        // name shows the system-locale text, and a volume of 80 shows "80%".
        view.findViewById<TextView>(R.id.tv_item_setting_value).text = when (setting) {
            is SettingsItem.ThemeItem -> res.getStringArray(R.array.arrTheme)[setting.theme]
            is SettingsItem.LocaleItem -> setting.name.ifEmpty { res.getString(R.string.view_settings_system_locale) }
            is SettingsItem.GeolocationItem -> setting.name
            is SettingsItem.MapItem -> setting.name
            is SettingsItem.NavigatorItem -> setting.name
            is SettingsItem.VolumeItem -> "${setting.volume}%"
            else -> ""
        }
        val switch = view.findViewById<SwitchButton>(R.id.sw_item_setting)
        // The switch is shown only for option rows, and only those rows have their switch state
        // set.
        switch.visibility = if (setting is SettingsItem.OptionItem) View.VISIBLE else View.GONE
        // Setting the state without an event keeps binding from calling onCheckChanged.
        if (setting is SettingsItem.OptionItem) switch.setCheckedImmediatelyNoEvent(setting.enabled)
        // The listener is replaced on every bind, so a recycled row reports the setting it now
        // shows.
        switch.setOnCheckedChangeListener { _, checked -> onCheckChanged(checked, setting) }
        // A tap anywhere on the row reports the setting, including rows that also have a switch.
        view.setOnClickListener { onClick(setting) }
    }

    private companion object {
        /** By SettingAction order. */
        val TITLES = intArrayOf(
            R.string.view_settings_profile, R.string.view_settings_vehicle, R.string.view_settings_help,
            R.string.view_settings_notifications, R.string.view_settings_about, R.string.view_settings_theme,
            R.string.view_settings_language, R.string.view_settings_geolocation, R.string.view_settings_map,
            R.string.view_settings_autoaccept, R.string.view_settings_sounds, R.string.view_settings_navigator,
            R.string.view_settings_fonts, R.string.view_settings_change_server, R.string.view_settings_delete_profile,
        )
    }
}
