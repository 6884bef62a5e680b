/*
 * Removes a card through the acquiring SDK, then reloads the view's card list on the main thread.
 */
package ru.aldera.hivetaxidriverapp.ribs.tinkoff

import c7.CardData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.tinkoff.acquiring.sdk.AcquiringSdkException

suspend fun TinkoffView.removeCardCoroutine(cardData: CardData) {
    try {
        acquiringSdk!!.removeCard(workerKey, cardData.cardId)
        withContext(Dispatchers.Main) { reloadCardList() }
    } catch (e: AcquiringSdkException) {
        // Both handled failure kinds are only logged, so the card list is not reloaded when
        // removal fails.
        e.printStackTrace()
    } catch (e: IllegalStateException) {
        e.printStackTrace()
    }
}
