// Stand-in for the Intercom SDK's IntercomPushClient (see io.intercom.android.sdk.Intercom): Intercom's pushes are
// those its server marks ("receiver": "intercom_sdk"); they and the push token are written to the log.
package io.intercom.android.sdk.push;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class IntercomPushClient {

    public void sendTokenToIntercom(Application application, String token) {
        Log.d("Intercom", "push token " + token);
    }

    public void sendTokenToIntercom(Context context, String token) {
        Log.d("Intercom", "push token " + token);
    }

    public boolean isIntercomPush(Map<String, String> data) {
        return "intercom_sdk".equals(data.get("receiver"));
    }

    public void handlePush(Application application, Map<String, String> data) {
        Log.d("Intercom", "push " + data);
    }

    public void handlePush(Context context, Map<String, String> data) {
        Log.d("Intercom", "push " + data);
    }
}
