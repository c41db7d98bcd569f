/*
 * Declares injection for OrderDetailsActivity, with a nested factory that builds the injector from
 * the activity instance.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.orders.OrderDetailsActivity;
import dagger.android.AndroidInjector;

public interface OrderDetailsActivitySubcomponent extends AndroidInjector<OrderDetailsActivity> {

    public interface OrderDetailsActivitySubcomponentBuilder extends AndroidInjector.Factory<OrderDetailsActivity> {
    }
}
