// Stand-in for Huawei Mobile Services base's HuaweiApiAvailability (HMS is not rebuilt): this device has no HMS, so
// it answers SERVICE_MISSING (1); 0 would mean available.
package com.huawei.hms.api;

import android.content.Context;

public class HuaweiApiAvailability {
    private static final HuaweiApiAvailability INSTANCE = new HuaweiApiAvailability();

    public static HuaweiApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isHuaweiMobileServicesAvailable(Context context) {
        return 1;
    }
}
