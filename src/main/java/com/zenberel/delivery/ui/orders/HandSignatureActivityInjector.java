/*
 * Assigns the given AppConfigRepository to a HandSignatureActivity's appConfigRepository field,
 * with no null check.
 */
package com.zenberel.delivery.ui.orders;

import appconfig.AppConfigRepository;

public final class HandSignatureActivityInjector {

    public static void injectUserSession(HandSignatureActivity target, AppConfigRepository repository) {
        target.appConfigRepository = repository;
    }
}
