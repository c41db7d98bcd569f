/*
 * Adapter item for a blank spacer of a given size in dp. It reports one fixed view type and
 * compares by sizeDp alone, so two spacers of the same size count as equal items.
 */
package ui.orderfilters;

import vn.mibetec.R;

import ru.mibetec.base.ui.adapter.AdapterItem;

public final class OrderFiltersSpaceViewItem extends AdapterItem {
    private final int sizeDp;

    public OrderFiltersSpaceViewItem(int sizeDp) {
        super();
        this.sizeDp = sizeDp;
    }

    public final int getSizeDp() {
        return this.sizeDp;
    }

    @Override
    public int getViewType() {
        return R.id.order_filter_space_vh;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof OrderFiltersSpaceViewItem)) return false;
        OrderFiltersSpaceViewItem that = (OrderFiltersSpaceViewItem) o;
        return sizeDp == that.sizeDp;
    }

    @Override
    public int hashCode() {
        // Returning sizeDp keeps hashCode consistent with equals, which compares only that field;
        // for example, two items of size 8 both hash to 8.
        return sizeDp;
    }

    @Override
    public String toString() {
        return "OrderFiltersSpaceViewItem(sizeDp=" + this.sizeDp + ")";
    }
}
