// Stand-in for Play Core's StateUpdatedListener (Play Core is not served by a registry).
package com.google.android.play.core.listener;

public interface StateUpdatedListener<StateT> {
    void onStateUpdate(StateT state);
}
