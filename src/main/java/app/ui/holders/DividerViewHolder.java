/*
 * Row for a MonthStatisticsHeaderItem whose layout is static; bind sets nothing, so no item data
 * is shown.
 */
package app.ui.holders;

import android.content.Context;
import android.view.View;

import app.announcement.MonthStatisticsHeaderItem;

import ru.mibetec.base.ui.adapter.BaseViewHolder;

public class DividerViewHolder extends BaseViewHolder<MonthStatisticsHeaderItem> {

    public DividerViewHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void bind(MonthStatisticsHeaderItem item) {
    }
}
