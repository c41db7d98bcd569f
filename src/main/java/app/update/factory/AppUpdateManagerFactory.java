/*
 * Hands out one AppUpdateManagerFactory per package name. Each is created on first request as
 * rb.e_2 and cached in a static map guarded by a shared lock.
 */
package app.update.factory;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import core.instance.e_2;

@Deprecated
public abstract class AppUpdateManagerFactory implements e_2 {
  private static final Object lock = new Object();
  private static final Map<String, AppUpdateManagerFactory> instances = new HashMap<>();

  public AppUpdateManagerFactory() {}

  public static AppUpdateManagerFactory create(Context context) {
    // The application context is preferred so the cached instance does not hold a shorter-lived
    // context. The given context is used only when it has no application context.
    Context appContext = context.getApplicationContext();
    if (appContext != null) {
      context = appContext;
    }

    return createForPackage(context, context.getPackageName());
  }

  public static AppUpdateManagerFactory createForPackage(Context context, String packageName) {
    synchronized (lock) {
      // Only the first caller's context is used for a package; contexts from later calls are
      // ignored.
      AppUpdateManagerFactory owner = instances.get(packageName);
      if (owner == null) {
        owner = new rb.e_2(context, packageName);
        instances.put(packageName, owner);
      }

      return owner;
    }
  }
}
