package com.zenberel.delivery.ui.orders;

/**
 * Listener for order loading process.
 */
public interface OrderLoadListener {
    /**
     * Called in case of successful order loading.
     */
    void onLoadSucceeded();

    /**
     * Called in case of order loading failure.
     *
     * @param reason Exception that caused failure
     */
    void onLoadFailed(Throwable reason);

    /**
     * Called, if order loading process was cancelled.
     */
    void onLoadCancelled();

    /**
     * Called in case then order loading process has started.
     */
    void onLoadStarted();
}
