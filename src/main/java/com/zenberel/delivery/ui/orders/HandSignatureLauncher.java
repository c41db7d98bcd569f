package com.zenberel.delivery.ui.orders;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.zenberel.delivery.ui.DeliveryActivity;

import vn.mibetec.R;

public abstract class HandSignatureLauncher extends DeliveryActivity {

    /**
     * Starts {@link HandSignatureActivity} for result with request code 123.
     * The title names the client, or the order name if the client name is empty.
     *
     * @param activity Calling activity
     */
    public static void startHandSignature(
            Activity activity,
            String clientName,
            String orderName,
            Intent data) {
        Intent intent = new Intent(activity, HandSignatureActivity.class);

        // TextUtils.isEmpty treats null and empty alike, so a missing client name falls back to
        // orderName, which may itself be null.
        if (TextUtils.isEmpty(clientName)) {
            intent.putExtra("title", activity.getString(R.string.signature_of) + " "
                    + orderName);
        } else {
            intent.putExtra("title", activity.getString(R.string.signature_of) + " "
                    + clientName);
        }
        // The caller's data travels under this key, and the key string must match the one the
        // receiving activity reads.
        intent.putExtra(
                "INTENT_PARAM_RETURNABLE_DATA", data);
        activity.startActivityForResult(intent,
                123);
    }
}
