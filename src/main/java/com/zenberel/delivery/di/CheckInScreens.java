package com.zenberel.delivery.di;

import android.app.Application;
import app.network.RetrofitApiProvider;
import clock.ServerClock;
import com.zenberel.delivery.model.cod.CodPaymentProvider;
import com.zenberel.delivery.model.cod.CodPaymentProviderFactory;
import com.zenberel.delivery.ui.order_checkin.CheckInTypeFragment;
import com.zenberel.delivery.ui.order_checkin.CheckInTypePresenterFactory;
import com.zenberel.delivery.ui.order_checkin.CheckInTypePresenterFactory2;
import dagger.android.AndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.DoubleCheck;
import java.util.Map;
import javax.inject.Provider;

/**
 * The check-in at an order's point (the choice of check-in type on the order's page) and its problems.
 * The check-in pages that OrderScreens registers (code, card, delayed, issues) stay there.
 */
final class CheckInScreens {

    private CheckInScreens() {
    }

    static void register(DaggerApplicationComponent c, Map<Class<?>, Provider<AndroidInjector.Factory<?>>> factories) {
        Application application = c.getApplication();
        // The cash-on-delivery payments keep their state in the courier's database and preferences.
        Provider<CodPaymentProvider> codPayments = DoubleCheck.provider(() -> new CodPaymentProviderFactory()
                .createCodPaymentProvider(RetrofitApiProvider.getInstance(), ServerClock.INSTANCE, c.getAppConfigRepository(),
                        c.getGlobalPushHandler(), c.getDeviceInfo(),
                        c.getCourierDatabase(), c.getAuthorizationManager(), application));

        c.bind(factories, CheckInTypeFragment.class, f -> {
            DaggerFragment_MembersInjector.injectAndroidInjector(f, c.getAndroidInjector());
            CheckInTypePresenterFactory module = new CheckInTypePresenterFactory();
            f.presenter = CheckInTypePresenterFactory2.create(module, () -> module.getParameters(f), c::getStringResources,
                    () -> module.getOrderExecutionView(f), c::getAppConfigRepository, codPayments, c::getWaitingService,
                    c::getOrderProvider).get();
        });
    }
}
