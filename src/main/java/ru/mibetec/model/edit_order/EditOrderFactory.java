package ru.mibetec.model.edit_order;

import android.content.Context;

import dagger.internal.c_2;
import dagger.internal.f_2;

import app.network.ApiBuilder;
import phone.PhoneNumberConverter;
import orderversion.OrderVersionHistoryProvider;
import pl.a_2;

import ru.mibetec.model.order.OrderProviderContract;

/**
 * Holds providers, not values: every get() pulls fresh dependencies from all five and asks the
 * module to create a contract.
 */
public final class EditOrderFactory implements c_2<EditOrderContract> {
    private final EditOrderProviderFactory module;

    private final a_2<Context> contextProvider;

    private final a_2<ApiBuilder> storeProvider;

    private final a_2<OrderProviderContract> orderProvider;

    private final a_2<OrderVersionHistoryProvider> dataProvider;

    private final a_2<PhoneNumberConverter> sessionProvider;

    public EditOrderFactory(EditOrderProviderFactory module, a_2<Context> contextProvider, a_2<ApiBuilder> storeProvider, a_2<OrderProviderContract> orderProvider, a_2<OrderVersionHistoryProvider> dataProvider, a_2<PhoneNumberConverter> sessionProvider) {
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
            a_2<Context> contextProvider, a_2<ApiBuilder> storeProvider,
            a_2<OrderProviderContract> orderProvider,
            a_2<OrderVersionHistoryProvider> dataProvider,
            a_2<PhoneNumberConverter> sessionProvider) {
        return new EditOrderFactory(module, contextProvider, storeProvider, orderProvider, dataProvider, sessionProvider);
    }

    /**
     * Static, so a caller that already holds the dependencies can build the contract without a
     * factory instance.
     */
    public static EditOrderContract provideEditOrderContract(EditOrderProviderFactory instance,
            Context context, ApiBuilder store, OrderProviderContract orderProvider,
            OrderVersionHistoryProvider data, PhoneNumberConverter session) {
        return f_2.e(instance.create(context, store, orderProvider, data, session));
    }
}
