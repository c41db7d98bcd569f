/*
 * Copies ten dependencies into OrderDetailsActivity's fields in one static call. The fields are
 * written directly, which works only because this class sits in the activity's package. The call
 * must come before the activity reads any of those fields.
 */
package com.zenberel.delivery.ui.orders;

import com.zenberel.delivery.model.cod.CodPaymentProvider;
import com.zenberel.delivery.notifications.push_services.global_push_handler.GlobalPushHandlerContract;

import app.checkin2.OrderActionButtonFactory;
import app.contract.dao.ContractRepository;
import app.factory.OrderListState;
import app.onboarding.data.OnboardingProvider;
import appconfig.AppConfigRepository;
import ru.mibetec.base.resource.strings.StringResources;
import ru.mibetec.model.edit_order.EditOrderContract;

/**
 * Sets OrderDetailsActivity's own package-private fields, as BaseOrderActivityInjector does for the
 * base ones. Only assigns.
 */
public final class OrderDetailsActivityInjector {

    /**
     * courierRestrictions and contractOrderHandler are both ContractRepository, so callers must
     * keep them in this order: swapping them still compiles and gives each field the other's
     * repository.
     */
    public static void injectMembers(OrderDetailsActivity activity,
                                     ContractRepository courierRestrictions,
                                     ContractRepository contractOrderHandler,
                                     EditOrderContract editOrderProvider,
                                     AppConfigRepository appConfigProvider,
                                     StringResources strings,
                                     OrderListState orderListProvider,
                                     GlobalPushHandlerContract pushHandler,
                                     CodPaymentProvider codPaymentProvider,
                                     OnboardingProvider onboardingProvider,
                                     OrderActionButtonFactory actionButtonFactory) {
        // Nothing is checked, so a null argument simply becomes a null field.
        activity.courierRestrictions = courierRestrictions;
        activity.contractOrderHandler = contractOrderHandler;
        activity.editOrderProvider = editOrderProvider;
        activity.appConfigProvider = appConfigProvider;
        activity.strings = strings;
        activity.orderListProvider = orderListProvider;
        activity.pushHandler = pushHandler;
        activity.codPaymentProvider = codPaymentProvider;
        activity.onboardingProvider = onboardingProvider;
        activity.actionButtonFactory = actionButtonFactory;
    }
}
