/*
 * Declares the QrScannerActivity injector, created per activity instance by the nested Builder.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.code_checkin.qr.QrScannerActivity;

import dagger.android.AndroidInjector;

public interface QrScannerActivitySubcomponent extends AndroidInjector<QrScannerActivity> {
  interface Builder extends AndroidInjector.Factory<QrScannerActivity> {}
}
