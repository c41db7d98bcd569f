package com.zenberel.delivery.ui.profile.settings.edit.backpack.obtaining;

/**
 * Экран получения рюкзака.
 */
public interface ObtainBackpackView
{
  /**
   * Отобразить ошибку.
   */
  void showError(String message);

  /**
   * Отобразить информацию о рюкзаке.
   */
  void showBackpackInfo(String termsText, boolean isFirstInvitation, boolean isEnableButton);

  /**
   * Показать сообщение.
   */
  void showMessage(String obtainedBackpack);
}
