/*
 * Subcomponent injecting LatenessDialog; its Builder creates the injector from the dialog
 * instance.
 */
package com.zenberel.delivery.di;

import dagger.android.AndroidInjector;
import app.ui.dialogs.LatenessDialog;

public interface LatenessDialogSubcomponent extends AndroidInjector<LatenessDialog> {

  public interface Builder extends AndroidInjector.Factory<LatenessDialog> {

  }
}
