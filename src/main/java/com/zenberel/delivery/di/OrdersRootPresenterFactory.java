/*
 * Supplies OrdersPresenterDependencies by delegating to the orders-root method of the held
 * NavigationModule, and rejects a null result with a NullPointerException.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.orders.root.OrdersPresenterDependencies;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OrdersRootPresenterFactory implements Factory<OrdersPresenterDependencies> {
    private final NavigationModule provider;

    public OrdersRootPresenterFactory(NavigationModule provider) {
        this.provider = provider;
    }

    public static OrdersRootPresenterFactory create(NavigationModule provider) {
        return new OrdersRootPresenterFactory(provider);
    }

    /**
     * This method is static, so callers that already have a module can skip creating this factory.
     * get() uses it with the stored module and asks the module afresh each time.
     */
    public static OrdersPresenterDependencies providePresenter(NavigationModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideOrdersRootScreenFactory());
    }

    @Override
    public OrdersPresenterDependencies get() {
        return providePresenter(this.provider);
    }
}
