/*
 * Declares the VerifyFragment injector, which the nested Builder creates for a given fragment
 * instance.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.authorization.verify.VerifyFragment;

import dagger.android.AndroidInjector;

public interface VerifyFragmentSubcomponent extends AndroidInjector<VerifyFragment> {
  interface Builder extends AndroidInjector.Factory<VerifyFragment> {}
}
