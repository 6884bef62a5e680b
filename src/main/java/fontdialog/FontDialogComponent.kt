/*
 * Font dialog component exposing its interactor, and a builder that takes the size-change
 * callback.
 */
package fontdialog

import app.sheet.ComponentProvider

interface FontDialogComponent : ComponentProvider<FontDialogInteractor> {
    interface Builder {
        fun callback(callback: FontDialogInteractor.FontSelectionListener): Builder
        fun build(): FontDialogComponent
    }
}
