package ru.mibetec.model.edit_order;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.network.ApiBuilder;
import phone.PhoneNumberConverter;
import orderversion.OrderVersionHistoryProvider;
import javax.inject.Provider;
import ru.mibetec.model.order.OrderProviderContract;

/**
 * Holds providers, not values: every get() pulls fresh dependencies from all five and asks the
 * module to create a contract.
 */
public final class EditOrderFactory implements Factory<EditOrderContract> {
    private final EditOrderProviderFactory module;

    private final Provider<Context> contextProvider;

    private final Provider<ApiBuilder> storeProvider;

    private final Provider<OrderProviderContract> orderProvider;

    private final Provider<OrderVersionHistoryProvider> dataProvider;

    private final Provider<PhoneNumberConverter> sessionProvider;

    public EditOrderFactory(EditOrderProviderFactory module, Provider<Context> contextProvider, Provider<ApiBuilder> storeProvider, Provider<OrderProviderContract> orderProvider, Provider<OrderVersionHistoryProvider> dataProvider, Provider<PhoneNumberConverter> sessionProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.storeProvider = storeProvider;
        this.orderProvider = orderProvider;
        this.dataProvider = dataProvider;
        this.sessionProvider = sessionProvider;
    }

    @Override
    public EditOrderContract get() {
        // Arguments reach the module's create in this order: context, ApiBuilder, order provider,
        // version history provider, phone converter. Keep this order in step with the module's
        // signature.
        return provideEditOrderContract(module, contextProvider.get(), storeProvider.get(), orderProvider.get(), dataProvider.get(), sessionProvider.get());
    }

    /**
     * Same parameter order as the constructor; call this instead of new so callers stay
     * independent of the constructor.
     */
    public static EditOrderFactory create(EditOrderProviderFactory module,
            Provider<Context> contextProvider, Provider<ApiBuilder> storeProvider,
            Provider<OrderProviderContract> orderProvider,
            Provider<OrderVersionHistoryProvider> dataProvider,
            Provider<PhoneNumberConverter> sessionProvider) {
        return new EditOrderFactory(module, contextProvider, storeProvider, orderProvider, dataProvider, sessionProvider);
    }

    /**
     * Static, so a caller that already holds the dependencies can build the contract without a
     * factory instance.
     */
    public static EditOrderContract provideEditOrderContract(EditOrderProviderFactory instance,
            Context context, ApiBuilder store, OrderProviderContract orderProvider,
            OrderVersionHistoryProvider data, PhoneNumberConverter session) {
        return Preconditions.checkNotNullFromProvides(instance.create(context, store, orderProvider, data, session));
    }
}
