package com.zenberel.utils;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A picker wheel: a list of cells of one height whose selected cell is the one in the middle. Scrolling
 * stops on the nearest cell; an infinite wheel repeats its items so that it turns past the last to the
 * first. The listener hears each change of the selected index, with the item's id.
 */
public class CenteredListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnItemSelectedListener {
        void onPickerValueChanged(CenteredListView picker, int position, int value);
    }

    /** How many times an infinite wheel repeats its items; it starts in the middle. */
    private static final int LOOPS = 1000;

    private ListAdapter items;
    private boolean infinite;
    private int cellHeight;
    private int selectedIndex;
    private OnItemSelectedListener listener;

    public CenteredListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDivider(null);
        setVerticalScrollBarEnabled(false);
        setClipToPadding(false);
        setOnScrollListener(this);
    }

    public void setInfinite(boolean infinite) {
        this.infinite = infinite;
    }

    public void setCellHeight(int cellHeight) {
        this.cellHeight = cellHeight;
        requestLayout();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        items = adapter;
        super.setAdapter(new Cells());
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /** Selects the index (wrapped on an infinite wheel, else kept in range) and centres its cell. */
    public void setSelectedIndex(int index) {
        int count = items == null ? 0 : items.getCount();
        if (count == 0) return;
        index = infinite ? Math.floorMod(index, count) : Math.max(0, Math.min(count - 1, index));
        int position = infinite ? (LOOPS / 2) * count + index : index;
        // the offset is from the list padding that ListView last measured
        setSelectionFromTop(position, getPaddingTop() - getListPaddingTop());
        select(index);
    }

    private void select(int index) {
        if (index == selectedIndex) return;
        selectedIndex = index;
        if (listener != null) listener.onPickerValueChanged(this, index, (int) items.getItemId(index));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int pad = Math.max(0, (h - cellHeight) / 2);
        setPadding(getPaddingLeft(), pad, getPaddingRight(), pad);
        // read, the new padding is resolved now: resolved at the next measure, it would have ListView keep its rows where
        // they are, over the centring posted below
        getPaddingLeft();
        post(() -> setSelectedIndex(selectedIndex));
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState != SCROLL_STATE_IDLE || getChildCount() == 0 || items.getCount() == 0) return;
        int center = getHeight() / 2, nearest = 0, best = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int distance = Math.abs((child.getTop() + child.getBottom()) / 2 - center);
            if (distance < best) {
                best = distance;
                nearest = i;
            }
        }
        setSelectedIndex((getFirstVisiblePosition() + nearest) % items.getCount());
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}

    /** The items in cells of the wheel's height, repeated when the wheel is infinite. */
    private class Cells extends BaseAdapter {
        Cells() {
            items.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getCount() {
            return infinite ? items.getCount() * LOOPS : items.getCount();
        }

        @Override
        public Object getItem(int position) {
            return items.getItem(position % items.getCount());
        }

        @Override
        public long getItemId(int position) {
            return items.getItemId(position % items.getCount());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = items.getView(position % items.getCount(), convertView, parent);
            if (cellHeight > 0) {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                if (params == null) params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellHeight);
                params.height = cellHeight;
                view.setLayoutParams(params);
            }
            return view;
        }
    }
}
