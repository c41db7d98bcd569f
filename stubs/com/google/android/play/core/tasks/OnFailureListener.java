// Stand-in for Play Core's OnFailureListener (Play Core is not served by a registry).
package com.google.android.play.core.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
