/*
 * Builds a new ticket tags presenter on every get call, reading the current tags and callback from
 * their providers at that moment.
 */
package prinono.tickettags

import dagger.internal.Factory
import java.util.Objects
import javax.inject.Provider

// Creates the presenter from the injected tags and callback.
class TicketTagsFactory(
    private val module: TicketTagsModule,
    private val tagsProvider: Provider<List<String>?>,
    private val callbackProvider: Provider<TicketTagsPresenter.TicketTagsCallback>,
) : Factory<TicketTagsPresenter> {

    override fun get(): TicketTagsPresenter {
        val tags = tagsProvider.get()
        val callback = callbackProvider.get()
        // The module is an empty class, so this only throws when no module instance was supplied,
        // and it does so before any presenter exists.
        Objects.requireNonNull(module)
        return TicketTagsPresenter(tags, callback)
    }
}
