/*
 * Turns a check or uncheck change on a single-choice row into an instant radio-button toggle
 * instead of the default change animation. A CheckedInfo or UncheckedInfo payload is kept as the
 * pre-layout info, and animateChange reads it back to set the button.
 */
package choice

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

/**
 * simple custom is check item animator
 */
class ChoiceItemAnimator : DefaultItemAnimator() {
    override fun animateChange(
        oldHolder: RecyclerView.ViewHolder,
        newHolder: RecyclerView.ViewHolder,
        preInfo: ItemHolderInfo, postInfo: ItemHolderInfo
    ): Boolean {
        when {
            // Returning false reports that no animation was queued, so the new state is shown at
            // once.
            preInfo is CheckedInfo && newHolder is SoundsAdapter.SingleChoiceViewHolder -> {
                newHolder.radioButton.isChecked = true
                return false
            }
            preInfo is UncheckedInfo && newHolder is SoundsAdapter.SingleChoiceViewHolder -> {
                newHolder.radioButton.isChecked = false
                return false
            }
        }
        return super.animateChange(oldHolder, newHolder, preInfo, postInfo)
    }

    override fun recordPreLayoutInformation(
        state: RecyclerView.State,
        viewHolder: RecyclerView.ViewHolder,
        changeFlags: Int, payloads: List<Any>
    ): ItemHolderInfo {
        // Only the first payload is checked; any other payload, or none, falls back to the default
        // info.
        return when (val payload = payloads.firstOrNull()) {
            CheckedInfo, UncheckedInfo -> payload as ItemHolderInfo
            else -> super.recordPreLayoutInformation(
                state, viewHolder, changeFlags, payloads
            )
        }
    }

    /**
     * Always reusing the holder means the old and new holders are the same object, so the toggle
     * applies to the row already on screen.
     */
    override fun canReuseUpdatedViewHolder(viewHolder: RecyclerView.ViewHolder): Boolean = true

    override fun canReuseUpdatedViewHolder(
        viewHolder: RecyclerView.ViewHolder,
        payloads: List<Any?>
    ): Boolean = true

    object UncheckedInfo : ItemHolderInfo()
    object CheckedInfo : ItemHolderInfo()
}
