package app.broadcast.registry;

import com.google.android.play.core.listener.StateUpdatedListener;

/**
 * Listener of a state that a registry hands out.
 */
public interface RegistryListener<StateT> extends StateUpdatedListener<StateT> {
}
