/*
 * Declares what the ticket tags screen can call: observe the tag flags, toggle one tag, confirm
 * the selection, or go back.
 */
package prinono.tickettags

import app.sheet.BaseContract
import kotlinx.coroutines.flow.StateFlow
import hitchhiketags.TagType
import tickettag.TicketTagsState

interface TicketTagsContract : BaseContract {

    val tagsState: StateFlow<TicketTagsState>

    fun goBack()
    fun onTagClicked(tag: TagType)
    fun onConfirm()
}
