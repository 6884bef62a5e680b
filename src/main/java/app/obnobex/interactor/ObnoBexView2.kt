/*
 * Contract for a ticket-list screen: title and ticket-state streams, a one-off event stream,
 * navigation, time selection, tag clicks, refresh, paging, and error and progress handling.
 */
package app.obnobex.interactor

import app.obnobex.model.ClickAction
import app.obnobex.model.TicketsState
import app.sheet.BaseContract
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface ObnoBexView2 : BaseContract {
    fun getTitleStream(): Flow<String?>
    fun getStateStream(): StateFlow<TicketsState>

    fun goBack()
    fun showTimePicker()

    fun onRefresh()
    fun selectTime(time: Long)
    fun onTagClick(tagId: Byte, action: ClickAction)
    fun showError()
    fun hideProgress()
    fun loadNextPage()
    fun getEventStream(): Flow<Any>
}
