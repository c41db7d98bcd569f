package com.zenberel.delivery.ui.orders;

import ru.mibetec.model.order.OrderProviderContract;

/**
 * Injects the order provider into {@link BaseOrderFragment}.
 */
public final class OrderProviderInjector {

    /**
     * This is a plain field assignment, so it must run before the fragment first reads
     * orderProvider.
     */
    public static void injectOrderProvider(BaseOrderFragment target, OrderProviderContract provider) {
        target.orderProvider = provider;
    }
}
