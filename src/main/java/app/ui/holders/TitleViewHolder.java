/*
 * Row that puts a TitleItem's title in titleTextView, which is looked up once when the holder is
 * built.
 */
package app.ui.holders;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.announcement.TitleItem;

import ru.mibetec.base.ui.adapter.BaseViewHolder;

import vn.mibetec.R;

public class TitleViewHolder extends BaseViewHolder<TitleItem> {

    TextView titleText;

    public TitleViewHolder(Context context, View itemView) {
        super(context, itemView);
        titleText = (TextView) itemView.findViewById(R.id.titleTextView);
    }

    @Override
    public void bind(TitleItem item) {
        // Replaced on every bind, so recycled rows show the current title.
        titleText.setText(item.getTitle());
    }
}
