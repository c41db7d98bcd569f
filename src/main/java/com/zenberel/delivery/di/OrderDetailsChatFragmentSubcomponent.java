/*
 * Declares the injector for OrderDetailsChatFragment, plus the nested factory that takes the
 * fragment and returns its member injector.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.orders.chat.OrderDetailsChatFragment;
import dagger.android.AndroidInjector;

public interface OrderDetailsChatFragmentSubcomponent extends AndroidInjector<OrderDetailsChatFragment> {

    public interface OrderDetailsChatFragmentSubcomponentBuilder extends AndroidInjector.Factory<OrderDetailsChatFragment> {
    }
}
