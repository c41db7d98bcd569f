/*
 * Supplies an OrderPageSource by calling the orders method of the held NavigationModule, and
 * throws a NullPointerException if that method returns null.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.orders.OrderPageSource;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OrdersPresenterFactory2 implements Factory<OrderPageSource> {
    private final NavigationModule provider;

    public OrdersPresenterFactory2(NavigationModule provider) {
        this.provider = provider;
    }

    public static OrdersPresenterFactory2 create(NavigationModule provider) {
        return new OrdersPresenterFactory2(provider);
    }

    public static OrderPageSource providePresenter(NavigationModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideOrdersScreenFactory());
    }

    @Override
    public OrderPageSource get() {
        // Each call goes back to the module. This class holds no instance of its own between
        // calls.
        return providePresenter(this.provider);
    }
}
