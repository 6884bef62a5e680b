/*
 * Declares a component providing ReadNewsInteractor, built from a message list.
 */
package app.readnews

import app.sheet.ComponentProvider
import news.PushMessage

interface ReadNewsStore: ComponentProvider<ReadNewsInteractor> {

    interface Builder {
        fun setItems(items: List<PushMessage>): Builder
        /**
         * Both aliases forward to setItems, so implementers override only that.
         */
        fun setReadItems(items: List<PushMessage>): Builder = setItems(items)
        fun items(items: List<PushMessage>): Builder = setItems(items)

        fun build(): ReadNewsStore
    }
}
