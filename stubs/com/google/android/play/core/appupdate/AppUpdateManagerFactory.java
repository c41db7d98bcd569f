// Stand-in for Play Core's AppUpdateManagerFactory (Play Core is not served by a registry; the store is not rebuilt):
// the store offers no update of the installed version unless a test's own call sets the version it offers; no update
// flow starts.
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.Context;

import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.Task;
import com.google.android.play.core.tasks.Tasks;

public final class AppUpdateManagerFactory {
    /** The version code the store offers; 0: none. Only a test sets it. */
    public static volatile int offeredVersionCode;

    private AppUpdateManagerFactory() {
    }

    public static AppUpdateManager create(Context context) {
        return new AppUpdateManager() {
            @Override
            public Task<AppUpdateInfo> getAppUpdateInfo() {
                int offered = offeredVersionCode;
                return Tasks.forResult(offered > 0 ? new AppUpdateInfo(UpdateAvailability.UPDATE_AVAILABLE, offered)
                        : new AppUpdateInfo(UpdateAvailability.UPDATE_NOT_AVAILABLE, 0));
            }

            @Override
            public boolean startUpdateFlowForResult(AppUpdateInfo info, int appUpdateType, Activity activity, int requestCode) {
                return false;
            }
        };
    }
}
