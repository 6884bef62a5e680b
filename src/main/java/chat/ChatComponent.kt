/*
 * Builds the order chat's interactor from an order id and a socket url set on the builder, plus
 * the driver state, sound player and bus taken from the parent. The builder collects both values,
 * build() fixes them into Impl, and Impl creates the interactor lazily, once, on the first read of
 * component, then hands back the same one.
 */
package chat

import app.sheet.ComponentProvider
import dagger.internal.DoubleCheck
import javax.inject.Provider
import okhttp3.OkHttpClient
import ru.aldera.hivetaxidriverapp.data.network.socket.chat.WsChatConnector

/**
 * The order chat screen: its interactor over the order's own chat socket at url.
 */
interface ChatComponent : ComponentProvider<ChatInteractor> {
    interface Builder {
        fun orderId(orderId: Long): Builder
        /**
         * chatId is another name for orderId: both set the same field.
         */
        fun chatId(chatId: Long): Builder = orderId(chatId)
        fun url(url: String): Builder
        fun connectionUrl(url: String): Builder = url(url)
        fun build(): ChatComponent
    }

    class Impl(parent: ChatComponentBuilder, orderId: Long, url: String) : ChatComponent {
        private val interactorProvider: Provider<ChatInteractor> = DoubleCheck.provider(Provider {
            // Each interactor gets its own WsChatConnector over a new OkHttpClient, not one shared
            // with other components.
            ChatInteractor(orderId, url, parent.driverState(), parent.soundPlayer(), WsChatConnector(OkHttpClient()), parent.hiveBus())
        } as Provider<ChatInteractor>)

        override val component: ChatInteractor get() = interactorProvider.get()
    }

    class ImplBuilder(private val parent: ChatComponentBuilder) : Builder {
        /**
         * Stays 0 when orderId() is never called.
         */
        private var orderId = 0L
        /**
         * url() must be called before build(); reading this lateinit unset throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var url: String
        override fun orderId(orderId: Long) = apply { this.orderId = orderId }
        override fun url(url: String) = apply { this.url = url }
        override fun build(): ChatComponent = Impl(parent, orderId, url)
    }
}
