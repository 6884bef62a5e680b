/*
 * Declares the filter editor component, which provides the interactor and acts as parent for edit
 * and single-choice dialogs.
 */
package filtereditor

import app.filter.FilterSettings
import app.sheet.ComponentProvider
import editdialog.EditDialogParentComponent
import singlechoice.SingleChoiceDialogComponentProvider

interface FilterEditorComponent :
    ComponentProvider<FilterEditorInteractor>,
    EditDialogParentComponent,
    SingleChoiceDialogComponentProvider {

    /**
     * Each setter returns the builder for chaining; the enabled flag, template and callback match
     * the interactor's first three constructor parameters.
     */
    interface FilterEditorBuilder {
        fun setEnabled(enabled: Boolean): FilterEditorBuilder
        fun setTemplate(template: FilterSettings.FilterTemplate): FilterEditorBuilder
        fun setCallback(callback: FilterEditorInteractor.FilterEditorCallback): FilterEditorBuilder
        fun build(): FilterEditorComponent
    }

}
