/*
 * Row for a DividerItem with nothing to bind; its look comes entirely from the inflated layout.
 */
package app.ui.holders;

import android.content.Context;
import android.view.View;

import app.announcement.DividerItem;

import ru.mibetec.base.ui.adapter.BaseViewHolder;

public class EmptyViewHolder extends BaseViewHolder<DividerItem> {

    public EmptyViewHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void bind(DividerItem itemEmpty) {
    }
}
