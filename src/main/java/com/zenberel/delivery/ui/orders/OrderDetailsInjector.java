/*
 * Static setters that each assign one dependency to a field of an OrderDetailsActivity. The fields
 * must be reachable from this class, so they cannot be private. Each call overwrites the previous
 * value without any null check.
 */
package com.zenberel.delivery.ui.orders;

import appconfig.AppConfigRepository;
import app.checkin2.OrderActionButtonFactory;
import app.contract.dao.ContractRepository;
import app.factory.OrderListState;
import app.onboarding.data.OnboardingProvider;
import com.zenberel.delivery.model.cod.CodPaymentProvider;
import com.zenberel.delivery.notifications.push_services.global_push_handler.GlobalPushHandlerContract;
import ru.mibetec.base.resource.strings.StringResources;
import ru.mibetec.model.edit_order.EditOrderContract;

/**
 * Injector for {@link OrderDetailsActivity}
 */
public final class OrderDetailsInjector {

    public static void injectUserSession(OrderDetailsActivity target, AppConfigRepository repository) {
        target.appConfigProvider = repository;
    }

    public static void injectCodPaymentProvider(OrderDetailsActivity target, CodPaymentProvider provider) {
        target.codPaymentProvider = provider;
    }

    /**
     * This method and injectDateNavigator both take a ContractRepository. This one fills
     * contractOrderHandler, while injectDateNavigator fills courierRestrictions, so the field that
     * gets set depends on which method is called.
     */
    public static void injectOrderDetailsNavigator(OrderDetailsActivity target, ContractRepository navigator) {
        target.contractOrderHandler = navigator;
    }

    public static void injectDateNavigator(OrderDetailsActivity target, ContractRepository navigator) {
        target.courierRestrictions = navigator;
    }
    public static void injectEditOrderRepository(OrderDetailsActivity target, EditOrderContract provider) {
        target.editOrderProvider = provider;
    }

    public static void injectPushHandler(OrderDetailsActivity target, GlobalPushHandlerContract handler) {
        target.pushHandler = handler;
    }

    /**
     * Despite its name, this sets actionButtonFactory from an OrderActionButtonFactory.
     */
    public static void injectDateTimeFormatter(OrderDetailsActivity target, OrderActionButtonFactory factory) {
        target.actionButtonFactory = factory;
    }

    /**
     * Sets onboardingProvider from the OnboardingProvider argument.
     */
    public static void injectOrderDialogs(OrderDetailsActivity target, OnboardingProvider dialogs) {
        target.onboardingProvider = dialogs;
    }
    public static void injectOrderRepository(OrderDetailsActivity target, OrderListState provider) {
        target.orderListProvider = provider;
    }

    public static void injectStringResources(OrderDetailsActivity target, StringResources resources) {
        target.strings = resources;
    }
}
