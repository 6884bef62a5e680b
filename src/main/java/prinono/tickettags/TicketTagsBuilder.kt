package prinono.tickettags

import dagger.internal.DoubleCheck
import dagger.internal.InstanceFactory
import javax.inject.Provider

/**
 * Builds the TicketTags component in the style of Dagger's generated code: one presenter per
 * component, made by TicketTagsFactory from the given tags and callback.
 */
class TicketTagsBuilder : TicketTags.Builder {
    private var tags: List<String>? = null
    private lateinit var callback: TicketTagsPresenter.TicketTagsCallback

    override fun tags(tags: List<String>?): TicketTags.Builder = apply { this.tags = tags }

    override fun callback(callback: TicketTagsPresenter.TicketTagsCallback): TicketTags.Builder =
        apply { this.callback = callback }

    override fun build(): TicketTags = Impl(TicketTagsModule(), tags, callback)

    private class Impl(
        module: TicketTagsModule,
        tags: List<String>?,
        callback: TicketTagsPresenter.TicketTagsCallback
    ) : TicketTags {
        private val presenterProvider = DoubleCheck.provider(
            TicketTagsFactory(module, InstanceFactory.createNullable(tags), InstanceFactory.create(callback))
                as Provider<TicketTagsPresenter>
        )

        override val component: TicketTagsPresenter get() = presenterProvider.get()
    }
}
