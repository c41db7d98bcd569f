/*
 * Gives PullToRefreshBase a RecyclerView as its scrolling child, and lets a pull start only at the
 * list's top.
 */
package com.zenberel.utils.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Pull to refresh over a RecyclerView.
 */
public class PullToRefreshRecyclerView extends PullToRefreshBase<RecyclerView> {

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        RecyclerView view = new RecyclerView(context);
        view.setId(android.R.id.list);
        // No placeholder header is added, unlike the ListView variant, so adapter positions start
        // at the first item.
        return view;
    }

    @Override
    protected boolean isReadyForPull() {
        // This is false only while the list can still scroll up. An empty or unscrolled list
        // counts as ready.
        return !getRefreshableView().canScrollVertically(-1);
    }
}
