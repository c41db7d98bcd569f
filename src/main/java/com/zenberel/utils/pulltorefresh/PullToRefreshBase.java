package com.zenberel.utils.pulltorefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import pulltorefresh.PullToRefreshHeaderView;

import vn.mibetec.R;

/**
 * A scrolling view with a header above it: pulled down from its top past the header's height and released,
 * it shows the header refreshing and tells its listener, until onRefreshComplete hides the header again.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode { PULL_DOWN_TO_REFRESH, PULL_UP_TO_REFRESH }

    public interface OnRefreshListener {
        void onRefresh();
    }

    /** A pull moves the header this many times slower than the finger. */
    private static final float FRICTION = 2f;
    private static final long COMPLETE_SHOWN_MILLIS = 1500;

    private final T refreshableView;
    private final PullToRefreshHeaderView header;
    private final int touchSlop;
    private OnRefreshListener onRefreshListener;
    private boolean pullToRefreshEnabled = true;
    private boolean refreshing;
    private boolean beingDragged;
    private boolean releaseArmed;
    private float initialY;
    private final Runnable hideHeader = this::onRefreshComplete;

    protected PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
        header = new PullToRefreshHeaderView(context, Mode.PULL_DOWN_TO_REFRESH, a);
        a.recycle();
        header.setVisibility(GONE);
        addView(header, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the view shows its first item at the top, so that a pull down starts a refresh. */
    protected abstract boolean isReadyForPull();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setPullToRefreshEnabled(boolean enabled) {
        pullToRefreshEnabled = enabled;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Shows the header refreshing, as a pull would, without telling the listener. */
    public void setRefreshing() {
        setRefreshing(true);
    }

    public void setRefreshing(boolean doScroll) {
        removeCallbacks(hideHeader);
        refreshing = true;
        header.setVisibility(VISIBLE);
        header.setRefreshingState();
    }

    public void onRefreshComplete() {
        removeCallbacks(hideHeader);
        refreshing = false;
        header.resetState();
        header.setVisibility(GONE);
    }

    /** With showComplete, the header shows the refresh-complete label for a moment before it hides. */
    public void onRefreshComplete(boolean showComplete) {
        if (!showComplete) {
            onRefreshComplete();
            return;
        }
        refreshing = false;
        header.setVisibility(VISIBLE);
        header.setRefreshCompleteState();
        removeCallbacks(hideHeader);
        postDelayed(hideHeader, COMPLETE_SHOWN_MILLIS);
    }

    public void setRefreshCompleteLabel(String label) {
        header.setRefreshCompleteLabel(label);
    }

    /** The header's second line, such as the time of the last update. */
    public void setLastUpdatedLabel(CharSequence label, Mode mode) {
        header.setSubHeaderText(label);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!pullToRefreshEnabled || refreshing) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = event.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(event);
                break;
        }
        return beingDragged;
    }

    /** Also gets the gesture when the scrolling view takes no touches (an empty list). */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!pullToRefreshEnabled || refreshing) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = event.getY();
                beingDragged = false;
                return isReadyForPull();
            case MotionEvent.ACTION_MOVE:
                if (!beingDragged) startDragIfPulled(event);
                if (beingDragged) {
                    boolean armed = (event.getY() - initialY) / FRICTION > header.getHeight();
                    if (armed != releaseArmed) {
                        releaseArmed = armed;
                        if (armed) header.setReleaseState();
                        else header.setPullState();
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!beingDragged) return false;
                beingDragged = false;
                if (releaseArmed && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    setRefreshing(true);
                    if (onRefreshListener != null) onRefreshListener.onRefresh();
                } else {
                    onRefreshComplete();
                }
                return true;
        }
        return true;
    }

    private void startDragIfPulled(MotionEvent event) {
        if (!beingDragged && isReadyForPull() && event.getY() - initialY > touchSlop) {
            beingDragged = true;
            releaseArmed = false;
            header.setVisibility(VISIBLE);
            header.setPullState();
        }
    }
}
