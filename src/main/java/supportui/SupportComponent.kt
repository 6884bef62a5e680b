/*
 * Turns contacts into support channels and runs the support screen. supportItems picks a uri
 * scheme for each contact value, and a null list gives no channels. SupportInteractor hands the
 * channel list to the screen as a one-shot flow and opens a tapped channel's uri with an
 * ACTION_VIEW intent. SupportComponentImpl builds that interactor from a provider of channels.
 */
package supportui

import android.content.Intent
import android.net.Uri
import android.telephony.PhoneNumberUtils
import androidx.annotation.DrawableRes
import app.sheet.BaseContract
import app.sheet.BaseController
import app.sheet.ComponentProvider
import by.bertel.berteldriver.R
import javax.inject.Provider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Contact
import app.sheet.Router

/** One support channel: a tap opens [uri] (tel:, mailto:, https:…). */
data class SupportItem(@DrawableRes val icon: Int, val name: String, val uri: String)

/** The fleet's contacts (the session's answer) as channels: a phone number is called, an address written to, a link opened. */
fun supportItems(contacts: List<WS_Contact>?) = contacts.orEmpty().map {
    /**
     * A value that PhoneNumberUtils accepts as a global number gets tel:. Otherwise a value
     * containing @ gets mailto:, and anything else is used with no prefix added. The checks run in
     * that order, so a value passing both gets tel:.
     */
    val scheme = if (PhoneNumberUtils.isGlobalPhoneNumber(it.value)) "tel:" else if ('@' in it.value) "mailto:" else ""
    /**
     * Every channel gets the same icon, and the raw value serves both as the shown name and as the
     * uri after the scheme.
     */
    SupportItem(R.drawable.ic_item_call_dispatcher, it.value, scheme + it.value)
}

interface SupportContract : BaseContract {
    fun supportItems(): Flow<List<SupportItem>>
    fun onItemClick(item: SupportItem)
    fun onBackClick()
}

interface SupportComponent : ComponentProvider<SupportInteractor> {
    interface Builder {
        fun build(): SupportComponent
    }
}

class SupportInteractor(private val channels: Provider<List<SupportItem>>) : BaseController(), SupportContract {
    /**
     * channels.get() runs when supportItems is called. The flow emits that one list and completes.
     */
    override fun supportItems(): Flow<List<SupportItem>> = flowOf(channels.get())

    override fun onItemClick(item: SupportItem) {
        // When Navigation has no current activity, the tap does nothing.
        Navigation.getActivity()?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(item.uri)))
    }

    override fun onBackClick() = Navigation.remove(requireRouter<Router<*, *>>())
}

class SupportComponentImpl(channels: Provider<List<SupportItem>>) : SupportComponent {
    /**
     * The interactor is made eagerly, once per component, unlike the lazily created interactors of
     * the other components here.
     */
    override val component = SupportInteractor(channels)

    class Builder(private val channels: Provider<List<SupportItem>>) : SupportComponent.Builder {
        override fun build(): SupportComponent = SupportComponentImpl(channels)
    }
}
