/*
 * Inflates a label, a value and a details button into a RelativeLayout and fills them from XML
 * attributes read through Styleables.sliderAttrs. Index 0 sets whether the button is visible,
 * index 1 gives the label and index 2 the value. Getters expose all three views so callers can
 * change them later.
 */
package com.zenberel.delivery.ui.profile;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core2.Styleables;

import vn.mibetec.R;

public class LabeledTextView extends RelativeLayout {
    private final Button detailsButton;
    private final TextView labelTextView;
    private final TextView valueTextView;

    public LabeledTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.profile_labeled_textview, this);

        this.labelTextView = findViewById(R.id.labelTextView);
        this.valueTextView = findViewById(R.id.valueTextView);
        this.detailsButton = findViewById(R.id.detailsButton);

        TypedArray attributes = context.getTheme()
                .obtainStyledAttributes(attrs, Styleables.sliderAttrs, 0, 0);

        // A failure while reading the attributes is only printed, and the views keep their
        // inflated state; the finally block recycles the TypedArray either way.
        try {
            labelTextView.setText(attributes.getString(1));
            valueTextView.setText(attributes.getString(2));
            detailsButton.setVisibility(attributes.getBoolean(0, false) ? VISIBLE : GONE);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            attributes.recycle();
        }

        // Lets the user select and copy the value text.
        valueTextView.setTextIsSelectable(true);
    }

    public Button getDetailsButton() {
        return detailsButton;
    }

    public TextView getLabelTextView() {
        return labelTextView;
    }

    public TextView getValueTextView() {
        return valueTextView;
    }

    public void setLabel(String label) {
        labelTextView.setText(label);
    }

    public void setValue(String value) {
        valueTextView.setText(value);
    }
}
