/*
 * A LinearLayout with a switch that, while on, makes the layout claim every touch gesture so no
 * child receives it; getBlockTouches and isBlockTouches read the same flag.
 */
package ru.mibetec.base.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * Base of the kit's linear layouts; while blockTouches is set, touches stop here and reach no child.
 */
public class BaseLinearLayout extends LinearLayout {
    private boolean blockTouches;

    public BaseLinearLayout(Context context) {
        super(context);
    }

    public BaseLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean getBlockTouches() {
        return blockTouches;
    }

    public boolean isBlockTouches() {
        return blockTouches;
    }

    public void setBlockTouches(boolean blockTouches) {
        this.blockTouches = blockTouches;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning true intercepts the gesture: a child holding it gets ACTION_CANCEL, and later
        // events go to this layout's own onTouchEvent.
        return blockTouches || super.onInterceptTouchEvent(event);
    }
}
