/*
 * Row for one month's summary: sets the month, earnings and order count text, and picks the
 * background colour according to whether the item is highlighted.
 */
package app.ui.holders;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.announcement.MonthSummaryItem;

import ru.mibetec.base.ui.adapter.BaseViewHolder;

import vn.mibetec.R;

public class MonthSummaryViewHolder extends BaseViewHolder<MonthSummaryItem> {
    private final TextView monthText;
    private final TextView earningsText;
    private final TextView ordersCountText;
    private final View itemView;

    public MonthSummaryViewHolder(Context context, View itemView) {
        super(context, itemView);
        // Kept so bind can recolour the whole row.
        this.itemView = itemView;
        monthText = (TextView) itemView.findViewById(R.id.monthTextView);
        earningsText = (TextView) itemView.findViewById(R.id.earningsTextView);
        ordersCountText = (TextView) itemView.findViewById(R.id.ordersCountTextView);
    }

    @Override
    public void bind(MonthSummaryItem item) {
        monthText.setText(item.getMonth());
        earningsText.setText(item.getEarnings());
        ordersCountText.setText(item.getOrdersCount());
        // Highlighted rows use background_back and others background_front; setting the colour in
        // both cases keeps a recycled row from carrying an old highlight.
        if (item.isHighlighted()) {
            itemView.setBackgroundColor(context.getResources().getColor(R.color.background_back));
        } else {
            itemView.setBackgroundColor(context.getResources().getColor(R.color.background_front));
        }
    }
}
