/*
 * Holds up to ten int slots with a bitmask marking which ones have been set, so an unset slot can
 * yield a fallback instead of zero. setSlot and mergeFrom set presence bits, and the named getters
 * consult them through getSlotOrThen.
 */
package slots

class OptionalSlots {

    private var presenceMask = 0

    private val slots = IntArray(MAX_SLOTS)

    /**
     * Reads the raw array and ignores presence, so a slot that was never set returns 0.
     */
    operator fun get(i: Int): Int {
        return slots[i]
    }

    val slot1: Int get() = getSlotOrThen(this, 1) { -1 }

    fun getSlot7(): Int {
        return getSlotOrThen(this, 7) { 65535 }
    }

    fun getSlot4(): Int {
        return getSlotOrThen(this, 4) { Int.MAX_VALUE }
    }

    fun getSlot5OrDefault(defaultValue: Int): Int {
        return getSlotOrThen(this, 5) { defaultValue }
    }

    fun hasSlot(i: Int): Boolean {
        return (presenceMask and (1 shl i)) != 0
    }

    /**
     * Copies only the slots present in other, overwriting ours and leaving the rest untouched.
     */
    fun mergeFrom(other: OptionalSlots) {
        for (i in 0..<MAX_SLOTS) {
            if ((other.presenceMask and (1 shl i)) != 0) {
                setSlot(i, other.slots[i])
            }
        }
    }

    // Out-of-range indices are ignored.
    fun setSlot(i: Int, value: Int): OptionalSlots {
        if (i in 0..<MAX_SLOTS) {
            // For example, i = 3 sets mask bit value 8, which slotCount counts once however often
            // that slot is set.
            presenceMask = presenceMask or (1 shl i)
            slots[i] = value
        }
        return this
    }

    fun slotCount(): Int {
        return presenceMask.countOneBits()
    }

    companion object {
        const val MAX_SLOTS: Int = 10

        private inline fun getSlotOrThen(
            optionalSlots: OptionalSlots,
            i: Int,
            fallback: () -> Int
        ): Int {

            return if ((optionalSlots.presenceMask and (1 shl i)) != 0) {
                optionalSlots.slots[i]
            } else {
                fallback.invoke()
            }
        }
    }
}
