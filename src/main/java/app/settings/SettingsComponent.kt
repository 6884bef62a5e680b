/*
 * Settings component: it supplies the SettingsInteractor and also acts as provider or parent for
 * font, dialog, single-choice, sound settings and navigator components, so child screens can be
 * built from it.
 */
package app.settings

import dialog.DialogParentComponent
import fontdialog.FontDialogComponentProvider
import app.navigators.NavigatorsComponent
import app.sheet.ComponentProvider
import app.soundsettings.SoundSettingsBuilderProvider
import singlechoice.SingleChoiceDialogComponentProvider

interface SettingsComponent : ComponentProvider<SettingsInteractor>, FontDialogComponentProvider, DialogParentComponent,
    SingleChoiceDialogComponentProvider,
    SoundSettingsBuilderProvider, NavigatorsComponent {
    interface Builder {
        fun build(): SettingsComponent
    }
}
