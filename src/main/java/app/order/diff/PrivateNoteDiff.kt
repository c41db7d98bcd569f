/*
 * Holds one flag telling whether an order's private note differs between two versions. The
 * companion factory builds it from orders that may be missing.
 */
package app.order.diff

import android.text.TextUtils
import ru.mibetec.model.order.local.Order

class PrivateNoteDiff(
        val isPrivateNoteChanged: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PrivateNoteDiff) return false

        if (isPrivateNoteChanged != other.isPrivateNoteChanged) return false

        return true
    }

    override fun hashCode(): Int {
        return if (isPrivateNoteChanged) 1 else 0
    }

    override fun toString(): String {
        return "PrivateNoteDiff(isPrivateNoteChanged=${this.isPrivateNoteChanged})"
    }

    companion object {
        /**
         * With either version null there is nothing to compare, so the result is unchanged;
         * diff(order, null) gives false.
         */
        fun diff(currentOrderVersion: Order?, previousOrderVersion: Order?): PrivateNoteDiff {
            return if (currentOrderVersion != null && previousOrderVersion != null) {
                PrivateNoteDiff(
                        !TextUtils.equals(currentOrderVersion.privateNote, previousOrderVersion.privateNote)
                )
            } else {
                PrivateNoteDiff(false)
            }
        }
    }
}
