/*
 * Singleton analytics screen passing "order_details" and "order_details_invisible_mile_gallery" to
 * Screen; the private constructor leaves INSTANCE as the only instance.
 */
package ru.mibetec.model.analytics.screens;

public final class OrderDetailsInvisibleMileGalleryScreen extends Screen {
  public static final OrderDetailsInvisibleMileGalleryScreen INSTANCE = new OrderDetailsInvisibleMileGalleryScreen();

  private OrderDetailsInvisibleMileGalleryScreen() {
    super("order_details", "order_details_invisible_mile_gallery");
  }

}
