/*
 * Declares the injector for OrderBatchDetailsActivity, paired with the nested factory that creates
 * the injector once it is given the activity to fill.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.order_batch.OrderBatchDetailsActivity;
import dagger.android.AndroidInjector;

public interface OrderBatchDetailsActivitySubcomponent extends AndroidInjector<OrderBatchDetailsActivity> {

    public interface OrderBatchDetailsActivitySubcomponentBuilder extends AndroidInjector.Factory<OrderBatchDetailsActivity> {
    }
}
