/*
 * Routes the filter-template bottom sheet: it creates FilterView, opens the filter editor as a
 * child screen, and shows a delete confirmation dialog. Both child screens are built from this
 * router's component, which must implement FilterEditorBuilderProvider and DialogParentComponent.
 * The interactor must also be a FilterEditorInteractor.FilterEditorCallback and a FilterPresenter.
 * The editor is pushed onto Navigation, and the confirmation is shown through
 * Navigation.showRouter. Confirming deletion calls back into the presenter to remove the template
 * by id.
 */
package ru.aldera.hivetaxidriverapp.ribs.filter

import android.view.LayoutInflater
import android.view.ViewGroup
import ui.binding.ViewFilterBinding
import by.bertel.berteldriver.R
import app.dialog.config.DialogConfig
import dialog.DialogBuilder as DialogContract
import dialog.DialogListener
import dialog.DialogParentComponent
import filter.FilterComponent
import filter.FilterPresenter
import filter.FilterView2 as FilterViewModel
import filtereditor.FilterEditorBuilderProvider
import filtereditor.FilterEditorInteractor
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogRouter
import ru.aldera.hivetaxidriverapp.ribs.filtereditor.FilterEditorRouter
import app.filter.FilterSettings
import app.sheet.ViewGroupContract

class FilterRouter(component: FilterComponent) : BaseViewRouter<FilterView, FilterViewModel, FilterPresenter, FilterComponent>(component) {

    // With the sheet shown it is toggled, otherwise this router is detached
    override fun shouldReattach(): Boolean {
        if (currentView == null) Navigation.detachRouter(this)
        else (currentView as FilterView).toggleExpanded()
        return true
    }

    override fun createView(parentViewGroup: ViewGroup): ViewGroupContract {
        return FilterView(ViewFilterBinding.inflate(LayoutInflater.from(parentViewGroup.context), parentViewGroup, false),
                viewModel, parentViewGroup.context)
    }

    fun openFilterEditor(isNew: Boolean, template: FilterSettings.FilterTemplate) {
        // Both casts throw ClassCastException if the component or interactor does not implement
        // the expected type.
        val componentBuilder = componentInstance as FilterEditorBuilderProvider
        val onFilterEditorCallback = interactor as FilterEditorInteractor.FilterEditorCallback
        // isNew is passed as the editor's enabled flag, and the interactor receives the editor's
        // results through the callback.
        val component = componentBuilder.createBuilder()
                .setEnabled(isNew)
                .setTemplate(template)
                .setCallback(onFilterEditorCallback)
                .build()
        // The editor's interactor is attached to its router and started before the editor is
        // pushed onto navigation.
        FilterEditorRouter(component).apply {
            interactor.attachRouter(this)
            interactor.didBecomeActive()
            Navigation.pushRouter(this)
        }
    }

    /**
     * The dialog title is formatted with the template name, and its description and footer use the
     * OK and cancel strings.
     */
    fun showDeleteConfirmation(id: Long, templateName: String) {
        val context = Navigation.currentContext
        val defaultDialogConfig = DialogConfig(
                title = context.getString(R.string.view_filters_list_delete_confirm, templateName),
                description = context.getString(R.string.ok),
                footer = context.getString(R.string.view_filters_list_cancel),
                primaryAction = object : DialogListener.Primary { override fun onClick() {
                    // Only the primary action removes the template, passing the id captured when
                    // the dialog was built.
                    val interactor = interactor as FilterPresenter
                    interactor.removeTemplate(id)
                } },
        )
        // The component and config are registered under the names "builder" and
        // "defaultDialogModel", with the same config object used as both config and model.
        DialogContract
                .create(
                        builder = componentInstance as DialogParentComponent,
                        name = "builder",
                        config = defaultDialogConfig,
                        modelName = "defaultDialogModel",
                        model = defaultDialogConfig,
                ).apply {
                    // Unlike the editor, this router's interactor is attached but not started
                    // here, and it is shown rather than pushed.
                    DefaultDialogRouter(this).apply {
                        interactor.attachRouter(this)
                        Navigation.showRouter(this, false)
                    }
                }
    }

}
