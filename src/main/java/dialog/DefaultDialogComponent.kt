/*
 * Declares the default dialog's component, built from a DialogConfig given to the builder.
 */
package dialog

import app.dialog.config.DialogConfig
import app.sheet.ComponentProvider

interface DefaultDialogComponent : ComponentProvider<DefaultDialogInteractor> {
    interface Builder {
        fun defaultDialogModel(config: DialogConfig): Builder
        fun build(): DefaultDialogComponent
    }
}
