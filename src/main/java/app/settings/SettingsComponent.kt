package app.settings

import dialog.DialogParentComponent
import app.listcomponent.ListComponentProvider
import app.navigators.NavigatorsComponent
import app.settingsitem.SettingsItemComponent
import app.sheet.ComponentProvider
import app.soundsettings.SoundSettingsBuilderProvider
import singlechoice.SingleChoiceDialogComponentProvider

/**
 * Combines the settings interactor with the list, dialog, single choice, item, sound settings and
 * navigator providers.
 */
interface SettingsComponent : ComponentProvider<SettingsInteractor>, ListComponentProvider, DialogParentComponent,
    SingleChoiceDialogComponentProvider,
    SettingsItemComponent, SoundSettingsBuilderProvider, NavigatorsComponent {
    interface Builder {
        fun build(): SettingsComponent
    }
}
