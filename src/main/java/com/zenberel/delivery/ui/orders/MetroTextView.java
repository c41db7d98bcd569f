package com.zenberel.delivery.ui.orders;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

/**
 * An address's metro station: its name after the station icon, the icon tinted in the line's colour when
 * highlighting is on.
 */
public class MetroTextView extends AppCompatTextView {

    public MetroTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStation(int color, boolean highlightColor, String name, int iconRes) {
        setText(name);
        Drawable icon = iconRes == 0 ? null : ContextCompat.getDrawable(getContext(), iconRes);
        if (icon != null && highlightColor) {
            icon = icon.mutate();
            icon.setTint(color);
        }
        setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null);
    }
}
