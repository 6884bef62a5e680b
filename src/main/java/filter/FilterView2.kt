package filter

import app.sheet.BaseContract
import filterlist.FilterListItem
import kotlinx.coroutines.flow.Flow

/**
 * Actions the filter list screen calls. Ids are template ids.
 */
interface FilterView2 : BaseContract {

    fun getItemsFlow(): Flow<List<FilterListItem>>

    fun navigateBack()

    fun addTemplate()

    fun showTemplate(id: Long)

    fun toggleFilter()

    fun editTemplate(id: Long)

    fun activateTemplate(id: Long)

    fun isEnabled(): Boolean
}
