/*
 * Declares how RetryVerifyPhoneFlowFragment gets its members injected, with the nested factory
 * that turns a fragment instance into that injector.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.authorization.verify.RetryVerifyPhoneFlowFragment;
import dagger.android.AndroidInjector;

public interface RetryVerifyPhoneFlowFragmentSubcomponent extends AndroidInjector<RetryVerifyPhoneFlowFragment> {

    public interface RetryVerifyPhoneFlowFragmentSubcomponentBuilder extends AndroidInjector.Factory<RetryVerifyPhoneFlowFragment> {
    }
}
