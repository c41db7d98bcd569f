// Stand-in for the Intercom SDK's EndlessScrollListener (see io.intercom.android.sdk.Intercom), which the app borrows.
package io.intercom.android.sdk.views;

public interface EndlessScrollListener {
    void onLoadMore();

    void setOverScrollColour();
}
