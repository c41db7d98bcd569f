package com.zenberel.utils;

import android.content.Context;

import java.security.InvalidParameterException;

import logging.CrashReporter;
import logging.Logger;

/**
 * Runs the click action only if the context is an instance of the required class,
 * otherwise logs and reports the mismatch.
 */
public class ClickContextGuard {
    /**
     * On mismatch, including a null context, the runnable never runs; the failure is logged and
     * reported, not thrown.
     */
    public static void executeOnClick(Context context, Class<?> contextClass, Runnable runnable) {
        if (contextClass.isInstance(context)) {
            runnable.run();
        } else {
            Logger.error("Cannot execute onClick from wrong context");
            if (context != null)
                Logger.error("Context is " + context);
            else
                Logger.error("Context is null");

            Logger.error("But required :" + contextClass);
            CrashReporter.report(new InvalidParameterException("Context is invalid"));
        }
    }
}
