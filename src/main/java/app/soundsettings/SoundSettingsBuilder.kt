/*
 * Joins the interactor provider and sound dialog parent roles in one component, created through
 * its nested Builder.
 */
package app.soundsettings

import app.sheet.ComponentProvider
import sounddialog.SoundDialogParentComponent

interface SoundSettingsBuilder : ComponentProvider<SoundSettingsInteractor>, SoundDialogParentComponent {

    interface Builder {
        fun build(): SoundSettingsBuilder
    }
}
