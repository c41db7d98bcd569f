// Stand-in for Play Core's AppUpdateType (Play Core is not served by a registry).
package com.google.android.play.core.install.model;

public final class AppUpdateType {
    public static final int IMMEDIATE = 1;

    private AppUpdateType() {
    }
}
