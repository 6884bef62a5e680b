package app.readnews

import app.sheet.BaseContract
import kotlinx.coroutines.flow.d_2
import news.PushMessage

interface ReadNewsView: BaseContract {

    fun onBack()

    fun getItemsFlow(): d_2<PushMessage>

    fun getCurrentPage(): Int

    fun getItemsCount(): Int

    fun onReadClick()

}
