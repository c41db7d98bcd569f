/*
 * Recycler row that shows one AnnouncementItem's text in the announcementTextView, which is looked
 * up once in the constructor.
 */
package app.ui.holders;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.announcement.AnnouncementItem;

import ru.mibetec.base.ui.adapter.BaseViewHolder;

import vn.mibetec.R;

public class AnnouncementViewHolder extends BaseViewHolder<AnnouncementItem> {

    TextView announcementText;

    public AnnouncementViewHolder(Context context, View itemView) {
        super(context, itemView);
        announcementText = (TextView) itemView.findViewById(R.id.announcementTextView);
    }

    @Override
    public void bind(AnnouncementItem item) {
        // Overwrites the text on each bind, so a recycled row does not keep the previous
        // announcement.
        announcementText.setText(item.getAnnouncement());
    }
}
