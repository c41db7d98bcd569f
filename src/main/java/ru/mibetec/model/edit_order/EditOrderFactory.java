/*
 * Dagger factory that builds an EditOrderContract on demand. It holds the EditOrderProviderFactory
 * module and one Provider per dependency; get() pulls a value from every Provider and passes them
 * to provideEditOrderContract, which calls the module's create method and rejects a null result.
 * The static create method is how the factory itself is built.
 */
package ru.mibetec.model.edit_order;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.network.ApiBuilder;
import phone.PhoneNumberConverter;
import orderversion.OrderVersionHistoryProvider;
import javax.inject.Provider;
import ru.mibetec.model.order.OrderProviderContract;

public final class EditOrderFactory implements Factory<EditOrderContract> {
    /**
     * Module whose create method does the actual construction; this factory only gathers its
     * arguments.
     */
    private final EditOrderProviderFactory module;

    private final Provider<Context> contextProvider;

    private final Provider<ApiBuilder> apiBuilderProvider;

    private final Provider<OrderProviderContract> orderProviderProvider;

    private final Provider<OrderVersionHistoryProvider> orderVersionHistoryProviderProvider;

    private final Provider<PhoneNumberConverter> phoneNumberConverterProvider;

    public EditOrderFactory(EditOrderProviderFactory module, Provider<Context> contextProvider, Provider<ApiBuilder> apiBuilderProvider, Provider<OrderProviderContract> orderProviderProvider, Provider<OrderVersionHistoryProvider> orderVersionHistoryProviderProvider, Provider<PhoneNumberConverter> phoneNumberConverterProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.apiBuilderProvider = apiBuilderProvider;
        this.orderProviderProvider = orderProviderProvider;
        this.orderVersionHistoryProviderProvider = orderVersionHistoryProviderProvider;
        this.phoneNumberConverterProvider = phoneNumberConverterProvider;
    }

    /**
     * Each call resolves every Provider again, so whether the contract or its dependencies are
     * shared depends on how those Providers are scoped, not on this class.
     */
    @Override
    public EditOrderContract get() {
        return provideEditOrderContract(module, contextProvider.get(), apiBuilderProvider.get(), orderProviderProvider.get(), orderVersionHistoryProviderProvider.get(), phoneNumberConverterProvider.get());
    }

    /**
     * Static entry point equivalent to the constructor, taking the module and the five dependency
     * Providers.
     */
    public static EditOrderFactory create(EditOrderProviderFactory module,
            Provider<Context> contextProvider, Provider<ApiBuilder> apiBuilderProvider,
            Provider<OrderProviderContract> orderProviderProvider,
            Provider<OrderVersionHistoryProvider> orderVersionHistoryProviderProvider,
            Provider<PhoneNumberConverter> phoneNumberConverterProvider) {
        return new EditOrderFactory(module, contextProvider, apiBuilderProvider, orderProviderProvider, orderVersionHistoryProviderProvider, phoneNumberConverterProvider);
    }

    /**
     * checkNotNullFromProvides throws NullPointerException if the module's create returns null, so
     * callers never receive null.
     */
    public static EditOrderContract provideEditOrderContract(EditOrderProviderFactory instance,
            Context context, ApiBuilder apiBuilder, OrderProviderContract orderProvider,
            OrderVersionHistoryProvider orderVersionHistoryProvider, PhoneNumberConverter phoneNumberConverter) {
        return Preconditions.checkNotNullFromProvides(instance.create(context, apiBuilder, orderProvider, orderVersionHistoryProvider, phoneNumberConverter));
    }
}
