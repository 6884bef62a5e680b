/*
 * RecyclerView adapter that shows WS_Address entries, one row each with the address text and an
 * optional city line. updateAddresses replaces the list, keeps only entries that have a point and
 * some text, and rebinds everything. onBindViewHolder builds each row's text: it puts the alias
 * first when there is one and colors the first occurrence of searchText using HTML. setSearchText
 * does not refresh rows itself, so the highlight changes only on the next bind. Tapping a row
 * hands its address to the OnAddressClickListener.
 */
package ui.addresssearch

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.theme.fromHtml
import by.bertel.berteldriver.R
import java.util.Locale
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address
import ui.binding.ItemEditAddressMapSearchBinding

class AddressSearchAdapter(private val callback: OnAddressClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder?>() {

    private var searchText: String? = null

    /**
     * Filled by updateAddresses; bind positions index straight into it.
     */
    val addresses: MutableList<WS_Address> = ArrayList()

    interface OnAddressClickListener {
        fun onAddressClick(address: WS_Address)
    }

    fun handleItemClick(address: WS_Address, v: View?) = callback.onAddressClick(address)

    fun setSearchText(text: String?) {
        searchText = text
    }

    override fun getItemCount(): Int {
        return addresses.size
    }

    fun updateAddresses(addresses: List<WS_Address>) {
        this.addresses.clear()
        addresses.forEach { address ->
            if (!address.formatted.isNullOrEmpty() && address.point != null && address.formatted != "") {
                this.addresses.add(address)
            } else {
                // Otherwise the entry is kept only if it has a point and its alias-prefixed search
                // text is not empty. That text is built for this check only and is not stored.
                var text = address.getStringAddressSearch()
                if (address.getAlias() != null) {
                    text = """
     ${address.getAlias()}
     $text
     """.trimIndent()
                }
                if (address.point != null && text != "") {
                    this.addresses.add(address)
                }
            }
        }
        // Full refresh, since the whole list was replaced.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder creates only AddressViewHolder.
        val vh = holder as AddressViewHolder
        val address = addresses[position]
        val fullAddress = address.getStringAddressSearch()
        var extendedAddress: String? = null
        // With an alias, the row shows the alias on one line and the address beneath it;
        // trimIndent strips the literal's leading spaces.
        if (address.getAlias() != null) {
            extendedAddress = """
     ${address.getAlias()}
     $fullAddress
     """.trimIndent()
        }
        val city = address.getCitySettlementString()
        // The city line is hidden when there is no city, so a recycled row does not keep an old
        // one.
        if (city != null) {
            vh.cityText.visibility = View.VISIBLE
            vh.cityText.text = city
        } else {
            vh.cityText.visibility = View.GONE
        }
        var addressString = extendedAddress ?: fullAddress
        if (searchText?.lowercase(Locale.getDefault())?.isNotBlank() == true) {
            try {
                // Mark the match with '&' and '@' to find its bounds, then wrap it in a colored font tag
                var tmp = addressString.lowercase(Locale.getDefault()).replace(searchText!!.lowercase(Locale.getDefault()), "&" + searchText!!.lowercase(Locale.getDefault()) + "@")
                // Example: "Main St" searched with "in" gives tmp "m&in@ st", begin 1, end 4.
                // substring(1, 3) is "in", because end - 1 makes up for the inserted '&'. The
                // result is "M<font …>in</font> St", with the original letter case kept.
                var begin = tmp.indexOf("&")
                var end = tmp.indexOf("@")
                if (begin != -1 && end != -1) {
                    addressString = addressString.substring(0, begin) + "<font color=\"#009baf\">" + addressString.substring(begin, end - 1) + "</font>" + addressString.substring(end - 1)
                }
            } catch (e: StringIndexOutOfBoundsException) {
                timber.log.Timber.d(e)
            }
        }
        // The listener is set again on every bind, so a recycled view reports the address now at
        // its position.
        vh.itemView.setOnClickListener {
            callback.onAddressClick(address)
        }

        // Parsed as HTML so the font tag is applied.
        vh.addressText.text = fromHtml(addressString)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches rows itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_edit_adress_map_search, parent, false)
        return AddressViewHolder(view)
    }

    class AddressViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val addressText: TextView
        val cityText: TextView

        init {
            // Both text views are looked up once through view binding and kept on the holder.
            val binding = ItemEditAddressMapSearchBinding.bind(itemView)
            addressText = binding.tvItemEditAddressMapSearchAddress
            cityText = binding.tvItemEditAddressMapSearchCity
        }
    }
}
