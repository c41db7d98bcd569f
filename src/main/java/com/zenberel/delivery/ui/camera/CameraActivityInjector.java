/*
 * Member injector that stores an AppConfigRepository in the session field of a CameraActivity.
 */
package com.zenberel.delivery.ui.camera;

import appconfig.AppConfigRepository;

public final class CameraActivityInjector {
  public static void inject(CameraActivity instance, AppConfigRepository session) {
    instance.session = session;
  }
}
