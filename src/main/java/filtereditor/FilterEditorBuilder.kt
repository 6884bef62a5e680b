/*
 * Collects the editor's enabled flag, template and callback. build then makes the interactor
 * through FilterEditorProvider and wraps it in a component that forwards edit and single-choice
 * dialog building to the parent.
 */
package filtereditor

import app.filter.FilterSettings
import editdialog.EditDialogParentComponent
import filter.FilterParentComponent
import singlechoice.SingleChoiceDialogComponentProvider
import javax.inject.Provider

/**
 * Builds one filter editor's component; its edit and single-choice dialogs are the parent's.
 */
class FilterEditorBuilder(private val parent: FilterParentComponent) : FilterEditorComponent.FilterEditorBuilder {

    /**
     * Stays false when setEnabled is never called.
     */
    private var enabled = false
    private lateinit var template: FilterSettings.FilterTemplate
    private lateinit var callback: FilterEditorInteractor.FilterEditorCallback

    override fun setEnabled(enabled: Boolean) = apply { this.enabled = enabled }

    override fun setTemplate(template: FilterSettings.FilterTemplate) = apply { this.template = template }

    override fun setCallback(callback: FilterEditorInteractor.FilterEditorCallback) = apply { this.callback = callback }

    override fun build(): FilterEditorComponent {
        // The lambdas read the builder's fields whenever the factory calls them, so template and
        // callback must be set by then or the lateinit access throws.
        val interactor = FilterEditorProvider.create(FilterEditorModule(), Provider { enabled }, Provider { template },
            Provider { callback }, Provider { parent.appConfig() }, Provider { parent.bus() }).get()
        return object : FilterEditorComponent, EditDialogParentComponent by parent, SingleChoiceDialogComponentProvider by parent {
            override val component = interactor
        }
    }
}
