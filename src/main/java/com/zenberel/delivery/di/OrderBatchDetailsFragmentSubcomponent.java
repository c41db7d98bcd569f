/*
 * Declares how OrderBatchDetailsFragment is injected, with a nested factory that produces the
 * member injector for a specific fragment.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.order_batch.OrderBatchDetailsFragment;
import dagger.android.AndroidInjector;

public interface OrderBatchDetailsFragmentSubcomponent extends AndroidInjector<OrderBatchDetailsFragment> {

    public interface OrderBatchDetailsFragmentSubcomponentBuilder extends AndroidInjector.Factory<OrderBatchDetailsFragment> {
    }
}
