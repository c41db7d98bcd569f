/*
 * Singleton analytics screen passing "waiting_page" twice to Screen; the private constructor
 * allows only INSTANCE.
 */
package ru.mibetec.model.analytics.screens;

public final class WaitingPageScreen extends Screen {
  public static final WaitingPageScreen INSTANCE = new WaitingPageScreen();

  private WaitingPageScreen() {
    super("waiting_page", "waiting_page");
  }

}
