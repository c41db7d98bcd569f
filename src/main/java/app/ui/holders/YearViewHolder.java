/*
 * Row that puts a YearItem's year in yearTextView, which is looked up once when the holder is
 * built.
 */
package app.ui.holders;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.announcement.YearItem;

import ru.mibetec.base.ui.adapter.BaseViewHolder;

import vn.mibetec.R;

public class YearViewHolder extends BaseViewHolder<YearItem> {
    private final TextView yearText;

    public YearViewHolder(Context context, View itemView) {
        super(context, itemView);
        yearText = (TextView) itemView.findViewById(R.id.yearTextView);
    }

    @Override
    public void bind(YearItem item) {
        // Replaced on every bind, so recycled rows show the current year.
        yearText.setText(item.getYear());
    }
}
