/*
 * Row that writes a LabeledTextItem's label and value into a LabeledTextView.
 */
package app.ui.holders;

import android.content.Context;
import android.view.View;

import com.zenberel.delivery.ui.profile.LabeledTextView;

import ru.mibetec.base.ui.adapter.BaseViewHolder;

import app.announcement.LabeledTextItem;

public class LabeledTextViewHolder extends BaseViewHolder<LabeledTextItem> {
    private final LabeledTextView labeledText;

    public LabeledTextViewHolder(Context context, View itemView) {
        super(context, itemView);
        // The item view itself must be the LabeledTextView; any other root type fails this cast
        // with ClassCastException when the holder is created.
        labeledText = (LabeledTextView) itemView;
    }

    @Override
    public void bind(LabeledTextItem item) {
        labeledText.setLabel(item.getLabel());
        labeledText.setValue(item.getValue());
    }
}
