// Stand-in for Huawei Push Kit's HmsMessageService (not served by a registry): a Service that the
// host hands push messages and new push tokens. Nothing here talks to Huawei's servers.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class HmsMessageService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
