/*
 * Records, as six flags, which general fields of an order differ between two versions, and exposes
 * one combined flag that is true when any of them differ. The flags can be passed in directly, or
 * the secondary constructor can derive them by comparing a current and a previous Order field by
 * field. The combined flag is computed once from the six flags at construction. Equality and
 * hashing use only the six flags, so two diffs with the same flags are equal whichever orders
 * produced them.
 */
package app.order.diff

import ru.mibetec.model.order.local.Order

class GeneralDetailsDiff(
        val isMatterChanged: Boolean,
        val isMatterNoteChanged: Boolean,
        val isNoteChanged: Boolean,
        val isCarRequiredChanged: Boolean,
        val isLiftingRequiredChanged: Boolean,
        val isTotalWeightChanged: Boolean
) {
    /**
     * Computed once when the object is built; the flags are read-only, so this value never goes
     * stale.
     */
    private val anyChanged =
        isMatterChanged ||
                isMatterNoteChanged ||
                isNoteChanged ||
                isCarRequiredChanged ||
                isLiftingRequiredChanged ||
                isTotalWeightChanged

    val isAnyChanged
        get() = anyChanged

    /**
     * Each flag uses Kotlin's null-aware != on the two orders' fields, so null against null counts
     * as unchanged and null against a value counts as changed.
     */
    constructor(
        currentOrderVersion: Order,
        previousOrderVersion: Order
    ) : this(
        isMatterChanged = currentOrderVersion.matter != previousOrderVersion.matter,
        isMatterNoteChanged = currentOrderVersion.matterNote != previousOrderVersion.matterNote,
        isNoteChanged = currentOrderVersion.note != previousOrderVersion.note,
        isCarRequiredChanged = currentOrderVersion.isCarRequared != previousOrderVersion.isCarRequared,
        isLiftingRequiredChanged = currentOrderVersion.isLiftingRequared != previousOrderVersion.isLiftingRequared,
        isTotalWeightChanged = currentOrderVersion.totalWeight != previousOrderVersion.totalWeight
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GeneralDetailsDiff) return false

        if (isMatterChanged != other.isMatterChanged) return false
        if (isMatterNoteChanged != other.isMatterNoteChanged) return false
        if (isNoteChanged != other.isNoteChanged) return false
        if (isCarRequiredChanged != other.isCarRequiredChanged) return false
        if (isLiftingRequiredChanged != other.isLiftingRequiredChanged) return false
        if (isTotalWeightChanged != other.isTotalWeightChanged) return false

        return true
    }

    /**
     * Folds the flags in declaration order, 1 for true and 0 for false, with multiplier 31: only
     * isTotalWeightChanged true gives 1, and only isMatterChanged true gives 31^5 = 28629151.
     */
    override fun hashCode(): Int {
        var result = if (isMatterChanged) 1 else 0
        result = 31 * result + (if (isMatterNoteChanged) 1 else 0)
        result = 31 * result + (if (isNoteChanged) 1 else 0)
        result = 31 * result + (if (isCarRequiredChanged) 1 else 0)
        result = 31 * result + (if (isLiftingRequiredChanged) 1 else 0)
        result = 31 * result + (if (isTotalWeightChanged) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "GeneralDetailsDiff(" +
                "isMatterChanged=$isMatterChanged, " +
                "isMatterNoteChanged=$isMatterNoteChanged, " +
                "isNoteChanged=$isNoteChanged, " +
                "isCardRequiredChanged=$isCarRequiredChanged, " +
                "isLiftingRequiredChanged=$isLiftingRequiredChanged, " +
                "isTotalWeightChanged=$isTotalWeightChanged)"
    }
}
