/*
 * Component exposing a FilterPresenter, a filter editor builder and a dialog parent, assembled by
 * a Builder that must receive the filter state listener.
 */
package filter

import app.sheet.ComponentProvider
import dialog.DialogParentComponent
import filtereditor.FilterEditorBuilderProvider

interface FilterComponent : ComponentProvider<FilterPresenter>, FilterEditorBuilderProvider,
    DialogParentComponent {

    @Suppress("unused")
    interface Builder {

        fun setListener(listener: FilterPresenter.OnFilterStateListener): Builder

        fun build(): FilterComponent
    }
}
