/*
 * Declares the injector that fills a CaptchaFragment's members, plus the factory type that creates
 * that injector.
 */
package com.zenberel.delivery.di;

import captcha.CaptchaFragment;
import dagger.android.AndroidInjector;

public interface CaptchaFragmentSubcomponent extends AndroidInjector<CaptchaFragment> {

    public interface CaptchaFragmentSubcomponentBuilder extends AndroidInjector.Factory<CaptchaFragment> {
    }
}
