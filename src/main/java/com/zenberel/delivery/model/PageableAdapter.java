package com.zenberel.delivery.model;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import ru.mibetec.base.model.network.Consts;

/**
 * A list adapter over a Pageable's items. Showing the last item asks the pageable for the next page
 * when it has more; a loaded page refreshes the list. Subclasses build each row in createItemView.
 */
public abstract class PageableAdapter<T> extends BaseAdapter implements Pageable.PagingListener {

    private final Context context;
    private final Pageable<T> pageable;
    // A copy: the pageable changes its items on its worker thread, the list reads these on the main thread.
    private List<T> items;

    public PageableAdapter(Context context, Pageable<T> pageable) {
        this.context = context;
        this.pageable = pageable;
        this.items = new ArrayList<>(pageable.getItems());
        // Weak: the list view holds the adapter, the pageable does not keep it alive.
        pageable.getPagingObserver().addWeakListener(this);
    }

    public abstract View createItemView(int index, View convertView, ViewGroup parent);

    public Context getContext() {
        return context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int index) {
        return items.get(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        if (index == getCount() - 1 && pageable.canLoadMore()) {
            pageable.loadMore();
        }
        return createItemView(index, convertView, parent);
    }

    @Override
    public void onPageLoaded(Pageable<?> pageable) {
        items = new ArrayList<>(this.pageable.getItems());
        notifyDataSetChanged();
    }

    @Override
    public void onPagingFailed(Pageable<?> pageable, Consts.Errors errorCode) {
    }

    @Override
    public void onPagingStarted(Pageable<?> pageable) {
    }
}
