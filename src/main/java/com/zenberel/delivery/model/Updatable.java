/*
 * Base for data loaded in the background and kept between runs. update marks the work as started,
 * runs performUpdate on a shared pool and posts the outcome to the main thread, where listeners
 * hear of failure or completion. needsUpdate combines a fifteen-second minimum between attempts
 * with a staleness period set by the subclass. lastUpdateDate is serialized; the other state is
 * transient and rebuilt after reading.
 */
package com.zenberel.delivery.model;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Date;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import logging.Logger;

import ru.mibetec.base.model.network.Consts;

public abstract class Updatable implements Serializable {

    private static final long serialVersionUID = 1L;
    private static final long MIN_TIME_BETWEEN_UPDATED_MS = 15000L;

    public interface UpdateListener {
        void onUpdateStarted(Updatable object);
        void onUpdateFailed(Updatable object, Consts.Errors error);

        void onUpdateComplete2(Updatable object);
    }

    /**
     * Shared by all instances, so at most three background tasks, update or paging, run at a time.
     */
    protected static Executor executor = Executors.newFixedThreadPool(3);
    /**
     * Bound to the main looper, so every posted result and listener call runs on the main thread.
     */
    protected static Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Not transient, so a deserialized object keeps its last successful update time; zero means
     * never updated.
     */
    protected long lastUpdateDate;
    protected transient long lastUpdateAttemptDate;
    protected transient boolean updateInProgress;
    protected transient Consts.Errors lastUpdateError;
    protected transient ObserverList<UpdateListener> updateObserver;

    protected Updatable() {
        super();
        // Called from the constructor so the observer exists before any listener is added.
        initializeTransientFields();
    }

    private void readObject(ObjectInputStream inputStream) throws IOException, ClassNotFoundException {
        inputStream.defaultReadObject();
        // Transient fields come back as defaults from the stream, so the observer list is
        // recreated empty; listeners are not restored.
        initializeTransientFields();
    }

    public void addOnUpdateListener(UpdateListener listener) {
        updateObserver.addWeakListener(listener);
    }

    public void addStrongOnUpdateListener(UpdateListener listener) {
        updateObserver.addStrongListener(listener);
    }

    public Consts.Errors getLastError() {
        return lastUpdateError;
    }

    public long getLastUpdateDate() {
        return lastUpdateDate;
    }

    public ObserverList<UpdateListener> getUpdateObserver() {
        return updateObserver;
    }

    public boolean hasCache() {
        return lastUpdateDate != 0;
    }

    protected void initializeTransientFields() {
        this.updateObserver = new ObserverList<UpdateListener>();
    }

    public boolean isReceivingUpdates(UpdateListener listener) {
        // Uses the pruned snapshot, so a weak listener that has been collected reports false.
        return updateObserver.snapshot().contains(listener);
    }

    public boolean isUpdateInProgress() {
        return updateInProgress;
    }

    public boolean needsUpdate() {
        if (updateInProgress) {
            return false;
        }
        long currentTime = new Date().getTime();
        // Example: with the default 15000 ms, an attempt 10 s ago gives false whatever the data's
        // age; later, data updated five hours ago with a four-hour period gives true.
        if (currentTime - lastUpdateAttemptDate < getMinTimeBetweenUpdates()) {
            return false;
        }
        return currentTime - lastUpdateDate > getTimeBetweenUpdates();
    }

    protected final void notifyUpdateComplete() {
        // Posted again even when already on the main thread, so onUpdateComplete and the listeners
        // run in a later message.
        handler.post(
                () -> {
                    onUpdateComplete();
                    for (UpdateListener listener: updateObserver.snapshot()) {
                        listener.onUpdateComplete2(Updatable.this);
                    }
                }
        );
    }

    protected abstract Consts.Errors performUpdate();

    public void removeOnUpdateListener(UpdateListener listener) {
        updateObserver.removeListener(listener);
    }

    public void update() {
        // Re-posts itself, so the flag checks and listener calls below happen on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(this::update);
            return;
        }

        // Already updating
        if (updateInProgress) {
            return;
        }

        updateInProgress = true;
        // Set before the work starts, so a failed update still delays the next one by the minimum
        // interval.
        lastUpdateAttemptDate = new Date().getTime();

        for (UpdateListener listener: updateObserver.snapshot()) {
            listener.onUpdateStarted(this);
        }

        executor.execute(
                () -> {
                    try {
                        Consts.Errors error = performUpdate();
                        handler.post(
                                () -> {
                                    updateInProgress = false;
                                    lastUpdateError = error;
                                    if (error == null) {
                                        lastUpdateDate = new Date().getTime();
                                        Logger.verbose("Update complete " + getClass().getSimpleName());
                                        notifyUpdateComplete();
                                    } else {
                                        Logger.warn("Cannot update " + getClass().getSimpleName() + " " + lastUpdateError);

                                        for (UpdateListener listener: updateObserver.snapshot()) {
                                            listener.onUpdateFailed(Updatable.this, error);
                                        }
                                    }
                                }
                        );
                    } catch(Exception e) {
                        handler.post(
                                () -> {
                                    // Rethrowing inside a posted task makes the exception surface
                                    // on the main thread instead of staying in the pool thread.
                                    throw new RuntimeException(e);
                                }
                        );
                    }
                }
        );
    }

    protected abstract long getTimeBetweenUpdates();

    public long getMinTimeBetweenUpdates() {
        return MIN_TIME_BETWEEN_UPDATED_MS;
    }

    protected void onUpdateComplete() {}
}
