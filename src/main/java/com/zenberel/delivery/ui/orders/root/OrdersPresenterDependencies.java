package com.zenberel.delivery.ui.orders.root;

import com.github.terrakok.cicerone.Screen;

/**
 * Both methods return Screen, so the compiler will not catch callers that swap
 * them.
 */
public interface OrdersPresenterDependencies {

    Screen router();
    Screen coordinator();

}
