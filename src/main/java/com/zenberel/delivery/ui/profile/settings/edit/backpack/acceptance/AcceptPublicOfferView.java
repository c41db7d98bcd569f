package com.zenberel.delivery.ui.profile.settings.edit.backpack.acceptance;

/**
 * Экран принятия публичной оферты.
 */
public interface AcceptPublicOfferView
{
  /**
   * Отобразить ошибку.
   */
  void showError(String message);

  /**
   * Обработать состояние начала || завершения загрузки.
   */
  void setLoading(boolean isLoading);

  /**
   * Показать сообщение пользователю.
   */
  void showMessage(String message);

  /**
   * Завершить экран.
   */
  void finishScreen();

  /**
   * Отобразить, что загрузка завершена.
   */
  void showContent();

  /**
   * Показать сетевую ошибку.
   */
  void showNetworkError();

  /**
   * Unlike setLoading, this takes no flag. The interface does not say which call hides the
   * indicator again.
   */
  void showProgress();
}
