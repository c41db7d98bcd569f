/*
 * Dagger subcomponent that injects InvisibleMileGalleryActivity; its Builder creates the
 * AndroidInjector from the activity instance it is handed.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.orders.imgallery.InvisibleMileGalleryActivity;

import dagger.android.AndroidInjector;

public interface InvisibleMileGalleryActivitySubcomponent extends AndroidInjector<InvisibleMileGalleryActivity> {

  public interface Builder extends AndroidInjector.Factory<InvisibleMileGalleryActivity> {

  }
}
