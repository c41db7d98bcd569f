/*
 * Assigns the AppConfigRepository to WebViewActivity.appConfig, which onCreate reads for its
 * fallback address.
 */
package com.zenberel.delivery.ui.web_view;

import appconfig.AppConfigRepository;

public final class WebViewActivityInjector {
    public static void injectAppConfig(WebViewActivity webViewActivity, AppConfigRepository appConfigRepository) {
        webViewActivity.appConfig = appConfigRepository;
    }
}
