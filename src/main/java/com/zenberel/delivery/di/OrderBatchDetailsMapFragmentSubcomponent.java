/*
 * Declares the member injector for OrderBatchDetailsMapFragment and the nested factory that
 * creates that injector for one fragment instance.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.order_batch.map.OrderBatchDetailsMapFragment;
import dagger.android.AndroidInjector;

public interface OrderBatchDetailsMapFragmentSubcomponent extends AndroidInjector<OrderBatchDetailsMapFragment> {

    public interface OrderBatchDetailsMapFragmentSubcomponentBuilder extends AndroidInjector.Factory<OrderBatchDetailsMapFragment> {
    }
}
