/*
 * Extends Updatable with loading of further pages. loadMore and update follow one pattern. A flag
 * blocks repeat calls, and listeners hear that the work started. The abstract step then runs on
 * the shared executor, and the result is posted to the main thread, where the flag is cleared and
 * listeners hear of success or failure. A lock held around performPaging and performUpdate keeps
 * the two from running at the same time.
 */
package com.zenberel.delivery.model;

import android.os.Looper;

import java.util.Date;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import logging.Logger;

import ru.mibetec.base.model.network.Consts;

public abstract class Pageable<T> extends Updatable {

    private static final long serialVersionUID = 1L;

    public interface PagingListener {
        void onPageLoaded(Pageable<?> pageable);

        void onPagingFailed(Pageable<?> pageable, Consts.Errors errorCode);

        void onPagingStarted(Pageable<?> pageable);
    }

    /**
     * These are rebuilt by initializeTransientFields, which runs at construction and after
     * deserialization.
     */
    protected transient boolean pagingInProgress;
    protected transient Consts.Errors lastPagingError;
    protected transient ObserverList<PagingListener> pagingObserver;
    private transient ReentrantLock upDownLock;

    public Consts.Errors getLastPagingError() {
        return lastPagingError;
    }

    public ObserverList<PagingListener> getPagingObserver() {
        return pagingObserver;
    }

    @Override
    protected void initializeTransientFields() {
        super.initializeTransientFields();
        // Set here so the lock exists after both construction and deserialization, since transient
        // fields are not restored from the stream.
        upDownLock = new ReentrantLock();
        this.pagingObserver = new ObserverList<PagingListener>();
    }

    public boolean isPagingInProgress() {
        return pagingInProgress;
    }

    public void loadMore() {
        // A second call while a page loads is ignored; the flag is cleared only in the posted
        // result task.
        if (pagingInProgress) {
            return;
        }
        pagingInProgress = true;
        for (PagingListener listener: pagingObserver.snapshot()) {
            listener.onPagingStarted(this);
        }
        executor.execute(
                () -> {
                    try {
                        // Serializes paging against updates running on other pool threads; the
                        // finally releases the lock even if performPaging throws.
                        upDownLock.lock();
                        Consts.Errors error;
                        try {
                            error = performPaging();
                        } finally {
                            upDownLock.unlock();
                        }
                        handler.post(
                                () -> {
                                    pagingInProgress = false;
                                    lastPagingError = error;
                                    // A null error means the page loaded; anything else goes to
                                    // onPagingFailed and stays in lastPagingError.
                                    if (error == null) {
                                        Logger.verbose("Additional page loaded " + getClass().getSimpleName());
                                        for (PagingListener listener: pagingObserver.snapshot()) {
                                            listener.onPageLoaded(Pageable.this);
                                        }
                                    } else {
                                        Logger.warn("Cannot load additional page " + getClass().getSimpleName());
                                        for (PagingListener listener: pagingObserver.snapshot()) {
                                            listener.onPagingFailed(Pageable.this, error);
                                        }
                                    }
                                }
                        );
                    } catch(Exception e) {
                        handler.post(
                                () -> {
                                    // Rethrowing inside a posted task makes an unexpected
                                    // exception surface on the main thread instead of staying in
                                    // the pool thread.
                                    throw new RuntimeException(e);
                                }
                        );
                    }
                }
        );
    }

    protected abstract Consts.Errors performPaging();

    public abstract List<T> getItems();

    public abstract boolean canLoadMore();


    @Override
    public void update() {
        // Calls from other threads are re-posted to the main thread, so this method's flag checks
        // run there.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(this::update);
            return;
        }

        // Already updating
        if (updateInProgress) {
            return;
        }

        updateInProgress = true;
        // Recorded before the work starts, so needsUpdate's minimum interval counts from the
        // attempt even if it fails.
        lastUpdateAttemptDate = new Date().getTime();

        for (UpdateListener listener: updateObserver.snapshot()) {
            listener.onUpdateStarted(this);
        }

        executor.execute(
                () -> {
                    try {
                        upDownLock.lock();
                        Consts.Errors error;
                        try {
                            error = performUpdate();
                        } finally {
                            upDownLock.unlock();
                        }
                        handler.post(
                                () -> {
                                    updateInProgress = false;
                                    lastUpdateError = error;
                                    if (error == null) {
                                        // Only a successful update moves lastUpdateDate, which
                                        // needsUpdate and hasCache read.
                                        lastUpdateDate = new Date().getTime();
                                        Logger.verbose("Update complete " + getClass().getSimpleName());
                                        for (UpdateListener listener: updateObserver.snapshot()) {
                                            listener.onUpdateComplete2(this);
                                        }
                                    } else {
                                        Logger.warn("Cannot update " + getClass().getSimpleName());
                                        for (UpdateListener listener: updateObserver.snapshot()) {
                                            listener.onUpdateFailed(this, error);
                                        }
                                    }
                                }
                        );
                    } catch(Exception e) {
                        handler.post(
                                () -> {
                                    throw new RuntimeException(e);
                                }
                        );
                    }
                }
        );
    }
}
