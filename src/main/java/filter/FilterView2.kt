/*
 * Operations the filter list screen calls on its controller: the row flow, the enabled state, back
 * navigation and template actions by id.
 */
package filter

import app.sheet.BaseContract
import filtermodel.FilterListItem
import kotlinx.coroutines.flow.Flow

interface FilterView2 : BaseContract {

    fun getItemsFlow(): Flow<List<FilterListItem>>

    fun navigateBack()

    fun addTemplate()

    fun editTemplate(id: Long)

    fun toggleFilter()

    fun deleteTemplate(id: Long)

    fun activateTemplate(id: Long)

    fun isEnabled(): Boolean
}
