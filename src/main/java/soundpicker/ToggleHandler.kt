/*
 * Shows the sound list and keeps a selected flag on each MediaAttachment object itself. setItems
 * rewrites that flag by comparing each item's uri with the stored choice and rebinds all rows. A
 * radio tap moves the flag to the tapped object, rebinds, and only then tells the listener.
 * Because the flags live on the items, the list passed to setItems is changed in place.
 */
package soundpicker

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import attachment.MediaAttachment
import by.bertel.berteldriver.R

/** The sound picker's list: a row's radio button chooses the sound, its play button plays it. */
class ToggleHandler(private val listener: Listener) : RecyclerView.Adapter<ToggleHandler.Holder>() {
    interface Listener {
        fun onSoundPlay(soundData: MediaAttachment?)
        fun onSoundChosen(soundData: MediaAttachment?)
    }

    private var items: List<MediaAttachment> = emptyList()

    /** Marks the sound whose uri is selectedUri (none when null). */
    fun setItems(sounds: List<MediaAttachment>, selectedUri: Uri?) {
        // Every item's flag is rewritten, so a mark left from an earlier call is cleared.
        sounds.forEach { it.selected = it.uri == selectedUri }
        items = sounds
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_sound, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val sound = items[position]
        holder.radio.text = sound.label
        // Set on every bind because a recycled row keeps the checked state of the row it showed
        // before.
        holder.radio.isChecked = sound.selected
        holder.radio.setOnClickListener {
            // Identity comparison: only this exact object is marked, even if another item has an
            // equal uri.
            items.forEach { it.selected = it === sound }
            // The whole list is rebound so the previously checked button is unchecked. Rebinding
            // also re-creates the click listeners with the current items.
            notifyDataSetChanged()
            listener.onSoundChosen(sound)
        }
        // Playing leaves the selection unchanged.
        holder.play.setOnClickListener { listener.onSoundPlay(sound) }
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val radio: RadioButton = view.findViewById(R.id.rb_item_sound)
        val play: View = view.findViewById(R.id.iv_item_sound_play)
    }
}
