// Stand-in for Huawei HMS JOS's AppUpdateClient (AppGallery is not rebuilt): the store offers no update, so the
// check answers with no update info.
package com.huawei.hms.jos;

import android.content.Context;
import android.content.Intent;

import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

public class AppUpdateClient {
    private CheckUpdateCallBack callBack;

    public void checkAppUpdate(Context context, CheckUpdateCallBack callBack) {
        this.callBack = callBack;
        callBack.onUpdateInfo(new Intent().putExtra("status", 3));
    }

    public void releaseCallBack() {
        callBack = null;
    }
}
