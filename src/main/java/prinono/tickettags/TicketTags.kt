/*
 * Exposes the ticket tags presenter, built from optional initial tag strings and a callback that
 * receives the selection.
 */
package prinono.tickettags

import app.sheet.ComponentProvider

interface TicketTags : ComponentProvider<TicketTagsPresenter> {

    interface Builder {
        fun tags(tags: List<String>?): Builder
        fun callback(callback: TicketTagsPresenter.TicketTagsCallback): Builder
        fun build(): TicketTags
    }
}
