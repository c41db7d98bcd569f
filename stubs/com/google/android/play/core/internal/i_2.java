// Stand-in for Play Core's internal logger (Play Core is not served by a registry), named as the app's code names it.
package com.google.android.play.core.internal;

public class i_2 {
    private final String tag;

    public i_2(String tag) {
        this.tag = tag;
    }
}
