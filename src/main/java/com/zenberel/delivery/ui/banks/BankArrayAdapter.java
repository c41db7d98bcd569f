/*
 * Spinner adapter that renders each Bank as a gray-on-white TextView showing its local name.
 * getDropDownView turns position 0 into a zero-height view and sends every other row through
 * getView. The closed spinner and the open list therefore share one styling path.
 */
package com.zenberel.delivery.ui.banks;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zenberel.delivery.model.banks.local.Bank;

import java.util.List;

import ru.mibetec.base.utils.ContextUtilsKt;
import ru.mibetec.base.utils.DimensionsKt;

import vn.mibetec.R;

public class BankArrayAdapter extends ArrayAdapter<Bank> {

    private final List<Bank> banks;

    public BankArrayAdapter(Context context, List<Bank> banks) {
        super(context, R.layout.simple_list_item, banks);
        this.banks = banks;
        setDropDownViewResource(R.layout.simple_list_item);
    }

    public List<Bank> getBanks() {
        return banks;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Hides the scrollbar of the drop-down container each time a row is requested.
        parent.setVerticalScrollBarEnabled(false);
        // The first item is a hidden placeholder in the drop-down list
        if (position == 0) {
            TextView v = new TextView(getContext());
            v.setHeight(0);
            return v;
        }
        // Passing null instead of convertView forces a fresh view, so a recycled zero-height
        // placeholder is never reused for a real row.
        return getView(position, null, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view;
        // A null item gets a bare TextView instead of the inflated layout, and its text is cleared
        // below.
        if (getItem(position) != null) {
            view = (TextView) super.getView(position, convertView, parent);
        } else {
            view = new TextView(getContext());
        }

        // Only the left padding is set, to 9 dp; the other sides keep the values from the layout.
        view.setPadding(DimensionsKt.dpToPxInt(parent.getContext(), 9), view.getPaddingTop(), view.getPaddingRight(),
                view.getPaddingBottom());
        view.setTextColor(ContextUtilsKt.getColor(parent.getContext(), R.color.gray));
        view.setBackgroundColor(ContextUtilsKt.getColor(parent.getContext(), R.color.white));
        Bank item = getItem(position);
        if (item == null) {
            view.setText("");
        } else {
            view.setText(item.getLocalName());
        }
        // The text size is forced to 14 dp after styling, overriding any size set in the layout.
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        return view;
    }
}
