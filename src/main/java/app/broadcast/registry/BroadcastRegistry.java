package app.broadcast.registry;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.broadcast.util.ContextHelper;

import com.google.android.play.core.internal.i_2;
import com.google.android.play.core.internal.t_2;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps at most one broadcast receiver registered, and only while the registry is active or has at
 * least one listener.
 */
public abstract class BroadcastRegistry<StateT> {

    /**
     * A set, so registering the same listener twice keeps one entry and a single unregister
     * removes it.
     */
    protected final Set<StateListener<StateT>> listeners = new HashSet<>();
    protected final i_2 logger;
    private final IntentFilter intentFilter;
    private final Context context;
    private UpdateReceiver receiver = null;
    private volatile boolean active = false;

    /**
     * Creates a broadcast registry that sends state updates when receives broadcasts with the
     * given {@code intentFilter}.
     *
     * @param context      host context to register the receiver in.
     * @param intentFilter broadcast intent filter.
     */
    protected BroadcastRegistry(
            i_2 logger, IntentFilter intentFilter, Context context) {
        this.logger = logger;
        this.intentFilter = intentFilter;
        this.context = ContextHelper.applicationContext(context);
    }

    /**
     * Called when broadcast is received.
     *
     * @param context host context.
     * @param intent  broadcast intent.
     */
    protected abstract void onReceive(Context context, Intent intent);

    /**
     * Enables broadcast listening functionality.
     *
     * @param active boolean value indicating if broadcast receiver should be active.
     */
    public final synchronized void setActive(boolean active) {
        // Update active state.
        this.active = active;
        // Update broadcast receiver.
        updateReceiver();
    }

    public final synchronized void registerListener(StateListener<StateT> listener) {
        logger.d("registerListener");

        t_2.c(listener, "Registered Play Core listener should not be null.");

        listeners.add(listener);
        updateReceiver();
    }

    public final synchronized void unregisterListener(StateListener<StateT> listener) {
        logger.d("unregisterListener");

        t_2.c(listener, "Unregistered Play Core listener should not be null.");

        listeners.remove(listener);
        updateReceiver();
    }

    public final synchronized void dispatchState(StateT state) {
        // Iterates a copy so a listener may register or unregister from inside onStateUpdated
        // without breaking the loop.
        for (StateListener<StateT> listener : new HashSet<>(listeners)) {
            listener.onStateUpdated(state);
        }
    }

    public final synchronized boolean isReceiverRegistered() {
        return receiver != null;
    }

    /**
     * Callers hold the lock. The receiver is registered when active or any listener exists, and
     * removed only when both are gone. The null checks stop double registration and double
     * unregistration.
     */
    private void updateReceiver() {
        if ((active || !listeners.isEmpty()) && receiver == null) {
            receiver = new UpdateReceiver(this);
            context.registerReceiver(receiver, intentFilter);
        }
        if (!active && listeners.isEmpty() && receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
