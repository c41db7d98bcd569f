// Stand-in for Huawei HMS JOS's JosApps (HMS and AppGallery are not rebuilt): hands out the app update client.
package com.huawei.hms.jos;

import android.content.Context;

public final class JosApps {
    private JosApps() {
    }

    public static AppUpdateClient getAppUpdateClient(Context context) {
        return new AppUpdateClient();
    }
}
