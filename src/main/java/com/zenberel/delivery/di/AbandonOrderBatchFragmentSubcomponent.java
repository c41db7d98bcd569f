/*
 * Declares the injector for AbandonOrderBatchFragment; its Builder, an AndroidInjector.Factory,
 * creates one for a given fragment instance.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.order_batch.abandon.AbandonOrderBatchFragment;

import dagger.android.AndroidInjector;

public interface AbandonOrderBatchFragmentSubcomponent extends AndroidInjector<AbandonOrderBatchFragment> {
    interface Builder extends AndroidInjector.Factory<AbandonOrderBatchFragment> {}
}
