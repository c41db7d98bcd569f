/*
 * A horizontal row of page-indicator dots that adapts to its width. When the size changes or the
 * page count is set, the row is rebuilt with as many dots as fit, and the selected page is
 * reapplied, wrapping around when there are more pages than dots. Until the view has a non-zero
 * width no dots are built.
 */
package com.zenberel.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.core2.Styleables;
import ru.mibetec.base.utils.DimensionsKt;

import vn.mibetec.R;

public class PageControl extends LinearLayout {

    private int selectedPage;
    private int pagesCount;
    private final int dotResId;

    public PageControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.HORIZONTAL);
        TypedArray ta = context.obtainStyledAttributes(attrs, Styleables.chipAttrs, 0, 0);
        try {
            // The dot drawable comes from the first attribute of Styleables.chipAttrs, falling
            // back to dot_selector.
            dotResId = ta.getResourceId(0, R.drawable.dot_selector);
        } finally {
            ta.recycle();
        }
    }

    public int getPagesCount() {
        return pagesCount;
    }

    public int getSelectedPage() {
        return selectedPage;
    }

    private void addDot() {
        ImageView dot = new ImageView(getContext());
        dot.setImageResource(dotResId);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int margin = DimensionsKt.dpToPxInt(this, 6);
        params.topMargin = margin;
        params.leftMargin = margin;
        params.rightMargin = margin;
        params.bottomMargin = margin;
        dot.setLayoutParams(params);
        addView(dot);
    }

    private int clamp(int value, int minValue, int maxValue) {
        return Math.max(minValue, Math.min(maxValue, value));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The rebuild is posted so children are added after the current size-change pass, not
        // during it.
        post(() -> relayoutDots(w));
    }

    private void relayoutDots(int width) {
        rebuildDots(width);
    }

    private void rebuildDots(int w) {
        if (w == 0)
            return;
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.dot);
        int dotWidth = bmp.getWidth();
        int margin = DimensionsKt.dpToPxInt(this, 12);
        // Each dot needs its bitmap width plus 12 dp, two 6 dp side margins, after 16 dp is
        // reserved; at 3x density a 1080 px row with 24 px dots fits (1080-48)/(24+36) = 17.
        int maxDots = (w- DimensionsKt.dpToPxInt(this, 16)) / (dotWidth + margin);
        removeAllViews();
        for (int i = 0; i < pagesCount && i < maxDots; i++) {
            addDot();
        }
        // With zero pages the clamp range is 0 to -1, which yields 0.
        setSelectedPage(clamp(selectedPage, 0, pagesCount - 1));
    }

    public void setPagesCount(int pagesCount) {
        this.pagesCount = pagesCount;
        rebuildDots(getWidth());
    }

    public void setSelectedPage(int selectedPage) {
        // The field keeps the page asked for; only the local copy is wrapped onto a dot index.
        this.selectedPage = selectedPage;
        if (getChildCount() == 0)
            return;
        // Pages beyond the dot count wrap around, for example page 20 with 17 dots selects dot 3.
        while (selectedPage > getChildCount() - 1) {
            selectedPage -= getChildCount();
        }
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == selectedPage);
        }
    }
}
