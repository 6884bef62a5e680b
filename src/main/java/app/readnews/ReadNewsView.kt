/*
 * Contract between the news reader screen and its logic: message flow, page position, count, back
 * and read actions.
 */
package app.readnews

import app.sheet.BaseContract
import kotlinx.coroutines.flow.Flow
import news.PushMessage

interface ReadNewsView: BaseContract {

    fun onBack()

    fun getItemsFlow(): Flow<PushMessage>

    fun getCurrentPage(): Int

    fun getItemsCount(): Int

    fun onReadClick()

}
