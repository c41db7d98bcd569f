/*
 * Creates an OrderSelectionProvider bound to the client config read from the repository at call
 * time.
 */
package com.zenberel.delivery.ui.orders

import appconfig.AppConfigRepository

class OrderSelectionProviderFactory {

    fun createProvider(appConfigProviderContract: AppConfigRepository): OrderSelectionProvider {
        return OrderSelectionProvider(appConfigProviderContract.clientConfig)
    }

}
