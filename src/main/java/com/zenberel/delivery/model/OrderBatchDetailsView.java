/*
 * Adapts a Pageable's items to a list view, with a refresh hint row on top and, while more pages
 * exist, a load-more row at the bottom. It registers weakly for update and paging events and, when
 * either completes, copies the pageable's items into the adapter again. Drawing the bottom row
 * requests the next page, so scrolling to the end drives paging.
 */
package com.zenberel.delivery.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.zenberel.delivery.ui.LoadMoreCell;

import java.util.ArrayList;
import java.util.LinkedList;

import ru.mibetec.base.model.network.Consts;

import vn.mibetec.R;

public abstract class OrderBatchDetailsView<T> extends ArrayAdapter<T> implements Updatable.UpdateListener, Pageable.PagingListener {

    private Pageable<T> pageable;
    private boolean hasMore;
    private View refreshHintView;
    private LoadMoreCell loadMoreCell;

    private LinkedList<T> snapshot;

    public OrderBatchDetailsView(Context context, Pageable<T> pageable) {
        // The adapter starts with a copy of the current items; later changes reach it only through
        // refresh.
        super(context, 0, new ArrayList<T>(pageable.getItems()));
        this.pageable = pageable;
        hasMore = pageable.canLoadMore();
        // Weak registration lets the adapter be collected while the pageable lives on.
        this.pageable.getUpdateObserver().addWeakListener(this);
        this.pageable.getPagingObserver().addWeakListener(this);

        snapshot = null;
    }

    public abstract View createItemView(int position, View convertView, ViewGroup parent);

    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * Returns `false` for the element with position 0 (refresh hint).
     */
    public boolean isEnabled(int position) {
        return position != 0;
    }

    public int getCount() {
        // Adds one for the hint row. Example: 3 items with hasMore give 5 rows: hint at 0, items
        // at 1 to 3, load-more at 4.
        int countWithoutHeadersAndFooters = super.getCount() + 1;
        if (hasMore) {
            return countWithoutHeadersAndFooters + 1;
        } else {
            return countWithoutHeadersAndFooters;
        }
    }

    public T getItem(int position) {
        // Shifts past the hint row, so list position 1 maps to the adapter's first element.
        return super.getItem(position - 1);
    }

    public int getItemViewType(int position) {
        // For "refresh hint" view and "Load more" button.
        int headerType = -1;
        if (position == 0) {
            return headerType;
        }
        // Both extra rows share type -1; ordinary items are type 0.
        if (hasMore && (position == super.getCount() + 1)) {
            return headerType;
        } else {
            return 0;
        }
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (position == 0  &&  getItemViewType(position) == -1) {
            if (refreshHintView == null) {
                refreshHintView = LayoutInflater.from(getContext()).inflate(R.layout.refresh_hint, parent, false);
            }
            return refreshHintView;
        }

        if (getItemViewType(position) == -1) {
            if (loadMoreCell == null) {
                loadMoreCell = (LoadMoreCell) LayoutInflater.from(getContext()).inflate(R.layout.load_more_cell, parent, false);
                loadMoreCell.setPageable(pageable);
            }

            // Runs on every draw of this row; loadMore returns at once while a page is already
            // loading.
            pageable.loadMore();

            return loadMoreCell;
        }

        // The position passed on still counts the hint row, so getItem(position) gives the
        // matching element.
        View convertView2 = createItemView(position, convertView, parent);
        return convertView2;
    }

    public boolean hasSnapshot() {
        return snapshot != null;
    }

    protected void refresh() {
        // While a snapshot is held, the displayed list is left as it is.
        if (hasSnapshot()) {
            return;
        }
        clear();
        for (T t: pageable.getItems()) {
            add(t);
        }
        // hasMore is read again, so the load-more row disappears after the last page.
        hasMore = pageable.canLoadMore();
        notifyDataSetChanged();
    }

    @Override
    public void onPageLoaded(Pageable<?> object) {
        refresh();
    }

    public void onPagingFailed(Pageable<?> object, Consts.Errors errorCode) {
//        Nothing to do.
    }

    @Override
    public void onPagingStarted(Pageable<?> object) {
//        Nothing to do.
    }

    public void onUpdateFailed(Updatable object, Consts.Errors errorCode) {
//  Nothing to do.
    }

    @Override
    public void onUpdateStarted(Updatable object) {
//  Nothing to do.
    }

    @Override
    public void onUpdateComplete2(Updatable object) {
        refresh();
    }
}
