// Stand-in for the Facebook SDK's FacebookSdk, which no registry serves: the member the app calls.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context) {
    }
}
