/*
 * Contract for assembling the edit dialog component: pass EditDialogArgs to the builder, then
 * build.
 */
package editdialog

import app.sheet.ComponentProvider

interface EditDialogBuilder : ComponentProvider<EditDialogInteractor> {

    interface Builder {

        fun args(args: EditDialogArgs): Builder

        fun build(): EditDialogBuilder
    }
}
