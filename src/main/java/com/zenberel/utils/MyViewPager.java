/*
 * A ViewPager whose swiping can be switched off and whose touch handling does not crash on
 * internal exceptions. Both touch overrides return false for an empty pager at page 0 and
 * otherwise defer to ViewPager only while paging is enabled. Any exception from ViewPager is
 * reported with the adapter's class name and the event is treated as not handled.
 */
package com.zenberel.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import logging.CrashReporter;

public class MyViewPager extends ViewPager {
    private boolean pagingEnabled = true;

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // An unfinished fake drag is ended before real touch handling starts, so the two cannot
        // run together.
        if (isFakeDragging()) {
            endFakeDrag();
        }
        // With no pages there is nothing to scroll, so the event is left to parents and children.
        if (getCurrentItem() == 0 && getChildCount() == 0) {
            return false;
        }

        try {
            // When paging is off, short-circuiting skips ViewPager entirely, so swipes never move
            // the page.
            return pagingEnabled && super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            reportCrash(e);
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getCurrentItem() == 0 && getChildCount() == 0) {
            return false;
        }
        try {
            return pagingEnabled && super.onTouchEvent(ev);
        } catch (Exception e) {
            reportCrash(e);
            return false;
        }
    }

    private void reportCrash(Exception ex) {
        PagerAdapter adapter = getAdapter();
        String adapterName = adapter == null ? "Crash without PagerAdapter" :
                "Crash in: " + adapter.getClass().getCanonicalName();
        // The message names the adapter class, or says there was none, to show which pager failed.
        CrashReporter.report(new PointerOutOfRangeException(adapterName, ex));
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
    }

    public void setPagingEnabled(boolean pagingEnabled) {
        this.pagingEnabled = pagingEnabled;
    }

    static class PointerOutOfRangeException extends RuntimeException {
        PointerOutOfRangeException(String msg, Throwable t) {
            super(msg, t);
        }
    }
}
