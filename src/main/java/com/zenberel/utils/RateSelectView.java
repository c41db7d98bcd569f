/*
 * A row of star images for showing and picking a rating. Every rebuild replaces all stars, with
 * the first rateCurrent full and the rest empty. Tapping a star sets the rating to that star's
 * position when selection is enabled.
 */
package com.zenberel.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ru.mibetec.base.utils.ContextUtilsKt;
import ru.mibetec.base.utils.DimensionsKt;

import vn.mibetec.R;

public class RateSelectView extends LinearLayout implements View.OnClickListener {

    private int rateMax = 5;
    private int rateCurrent = 5;
    private boolean selectionEnabled = true;

    public RateSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RateSelectView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Before any setRate call the row shows 5 of 5 full stars.
        rebuildStars();
    }

    private void rebuildStars() {
        removeAllViews();
        for (int i = 0; i < rateMax; i++) {
            ImageView star = new ImageView(getContext());
            star.setOnClickListener(this);
            // rateCurrent is not clamped, so a value above rateMax fills every star and zero or
            // less leaves all empty.
            if (i < rateCurrent) {
                star.setImageDrawable(ContextUtilsKt.getDrawableCompat(getContext(), R.drawable.star_full));
            } else {
                star.setImageDrawable(ContextUtilsKt.getDrawableCompat(getContext(), R.drawable.star_empty));
            }
            LinearLayout.LayoutParams params = new LayoutParams(DimensionsKt.dpToPxInt(this, 35),
                    DimensionsKt.dpToPxInt(this, 35));
            params.gravity = Gravity.CENTER;
            addView(star, params);
        }
    }

    public void setRate(int rateCurrent, int rateMax) {
        // Both values are stored as given and the star views are recreated, so references to
        // earlier children go stale.
        this.rateCurrent = rateCurrent;
        this.rateMax = rateMax;
        rebuildStars();
    }

    public int getRateCurrent() {
        return rateCurrent;
    }

    public int getRateMax() {
        return rateMax;
    }

    @Override
    public void onClick(View v) {
        // Disabling selection only blocks taps; setRate still changes the rating.
        if (!selectionEnabled) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            // The tapped view's index among the children gives the rating, so the third star sets
            // 3.
            if (getChildAt(i).equals(v)) {
                setRate(i + 1, rateMax);
                break;
            }
        }
    }

    public void setSelectionEnabled(boolean selectionEnabled) {
        this.selectionEnabled = selectionEnabled;
    }
}
