// Stand-in for the Intercom SDK's EndlessRecyclerScrollListener (see io.intercom.android.sdk.Intercom), which the app
// borrows: asks for more once the list is scrolled to within a few items of its end.
package io.intercom.android.sdk.views;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class EndlessRecyclerScrollListener extends RecyclerView.OnScrollListener {
    private static final int THRESHOLD = 3;
    private final LinearLayoutManager layoutManager;
    private final EndlessScrollListener listener;

    public EndlessRecyclerScrollListener(LinearLayoutManager layoutManager, EndlessScrollListener listener) {
        this.layoutManager = layoutManager;
        this.listener = listener;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy > 0 && layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - THRESHOLD) {
            listener.onLoadMore();
        }
    }
}
