/*
 * Value-style adapter item holding a height in dp, with equality, hash and text form based only on
 * that height.
 */
package app.order.diff;

import ru.mibetec.base.ui.adapter.AdapterItem;

/**
 * Пустой контейнер (пробел высотой heightDp) в списке
 */
public final class SpaceViewItem extends AdapterItem {

    private final int heightDp;

    public SpaceViewItem(int heightDp) {
        this.heightDp = heightDp;
    }

    public final int getHeightDp() {
        return this.heightDp;
    }

    /**
     * Two items with the same height, e.g. both 16, are equal even as distinct instances; the
     * class is final, so no subclass can take part.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SpaceViewItem)) {
            return false;
        }
        SpaceViewItem item = (SpaceViewItem) other;
        return this.heightDp == item.heightDp;
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals checks, so equal items always share a hash
        // code.
        return Integer.hashCode(this.heightDp);
    }

    @Override
    public String toString() {
        return "SpaceViewItem(heightDp=" + this.heightDp + ")";
    }
}
