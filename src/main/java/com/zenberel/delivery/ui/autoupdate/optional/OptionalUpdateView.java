/*
 * Callbacks a presenter uses to show the optional update dialog, update details, or an APK update
 * error.
 */
package com.zenberel.delivery.ui.autoupdate.optional;

import app.update.ApkUpdateItem;
import app.update.SystemUpdateItem;

public interface OptionalUpdateView {
  void showDialog();

  void showUpdateInfo(SystemUpdateItem item);

  void showUpdateError(ApkUpdateItem item);
}
