/*
 * Opens a camera barcode scanner for another screen and returns the first decoded text as its
 * result. start launches it for a result with request code 120, optionally carrying an intent
 * under "returnable_data". The camera runs between onResume and onPause, and handleResult packs
 * the text and the launch extras into a RESULT_OK reply before finishing.
 */
package com.zenberel.delivery.ui.code_checkin.qr;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.ViewGroup;

import com.zenberel.delivery.ui.DeliveryActivity;

import me.dm7.barcodescanner.zbar.Result;
import me.dm7.barcodescanner.zbar.ZBarScannerView;

import ru.mibetec.model.analytics.Analytics;
import ru.mibetec.model.analytics.screens.AnalyticsScreens;

import vn.mibetec.R;

public class QrScannerActivity extends DeliveryActivity implements ZBarScannerView.ResultHandler {
    private ZBarScannerView scannerView;

    private void returnCode(String code) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("code", code);
        returnIntent.putExtra("returnable_data",
                (Parcelable) getIntent().getParcelableExtra("returnable_data"));
        // putExtras merges every launch extra into the reply, and a launch extra with the same key
        // replaces the value set just above.
        returnIntent.putExtras(getIntent());
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    public static void start(Activity activity, Intent returnableData) {
        Intent intent = new Intent(activity, QrScannerActivity.class);

        if (returnableData != null) {
            intent.putExtra("returnable_data", returnableData);
        }

        activity.startActivityForResult(intent, 120);
    }

    @Override
    public void handleResult(Result result) {
        scannerView.resumeCameraPreview(this);
        // Once returnCode has called finish, isFinishing is true, so a further scan result does
        // not send a second reply.
        if (!isFinishing()) {
            returnCode(result.getContents());
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(Activity.RESULT_CANCELED);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scannerView = new ZBarScannerView(this);

        setContentView(R.layout.activity_qr_signature);
        ViewGroup contentFrame = (ViewGroup) findViewById(R.id.activity_qr_signature);
        // The layout must hold a ViewGroup with id activity_qr_signature: a missing view makes
        // addView throw, and a view that is not a ViewGroup makes the cast throw.
        contentFrame.addView(scannerView);
    }

    @Override
    protected void onPause() {
        super.onPause();
        scannerView.stopCamera();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.trackScreen(AnalyticsScreens.BARCODE_CHECK_IN);
        scannerView.setResultHandler(this);
        scannerView.startCamera();
    }
}
