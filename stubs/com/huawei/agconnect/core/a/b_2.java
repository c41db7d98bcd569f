// Stand-in for Huawei AGConnect core's instance implementation (not served by a registry; Huawei services are not rebuilt),
// named as the app's code names it: keeps the default instance and makes instances from options.
package com.huawei.agconnect.core.a;

import android.content.Context;

import core.instance.ConnectInstance;
import core.instance.ConnectOptions;
import core.instance.ConnectOptionsBuilder;

public class b_2 extends ConnectInstance {
    private static ConnectInstance defaultInstance;

    private final Context context;
    private final ConnectOptions options;

    private b_2(Context context, ConnectOptions options) {
        this.context = context;
        this.options = options;
    }

    /**
     * Makes the default instance once, from the default options.
     */
    public static synchronized void j(Context context) {
        if (defaultInstance == null) {
            Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            defaultInstance = new b_2(appContext, new ConnectOptionsBuilder().build(appContext));
        }
    }

    public static ConnectInstance h(ConnectOptions options) {
        return new b_2(options.getContext(), options);
    }

    /**
     * Null until j() ran.
     */
    public static synchronized ConnectInstance f() {
        return defaultInstance;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public ConnectOptions getOptions() {
        return options;
    }
}
