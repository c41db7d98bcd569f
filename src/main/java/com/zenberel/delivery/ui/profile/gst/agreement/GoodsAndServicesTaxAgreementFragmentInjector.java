/*
 * Single static setter that puts an AuthorizationManager into a
 * GoodsAndServicesTaxAgreementFragment field, which therefore cannot be private.
 */
package com.zenberel.delivery.ui.profile.gst.agreement;

import com.zenberel.delivery.model.AuthorizationManager;

public final class GoodsAndServicesTaxAgreementFragmentInjector {
    public static void setAuthorizationManager(GoodsAndServicesTaxAgreementFragment instance, AuthorizationManager authorizationManager) {
        instance.authorizationManager = authorizationManager;
    }
}
