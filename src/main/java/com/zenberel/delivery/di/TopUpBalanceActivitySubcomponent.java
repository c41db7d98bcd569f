/*
 * Declares injection for TopUpBalanceActivity, plus the nested factory that turns the activity
 * into its member injector.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.top_up.TopUpBalanceActivity;
import dagger.android.AndroidInjector;

public interface TopUpBalanceActivitySubcomponent extends AndroidInjector<TopUpBalanceActivity> {

    public interface TopUpBalanceActivitySubcomponentBuilder extends AndroidInjector.Factory<TopUpBalanceActivity> {
    }
}
