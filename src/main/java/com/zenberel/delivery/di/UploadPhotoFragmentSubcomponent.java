/*
 * Subcomponent that injects UploadPhotoFragment; its Builder creates the AndroidInjector from the
 * given fragment instance.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.util.upload.photo.UploadPhotoFragment;

import dagger.android.AndroidInjector;

public interface UploadPhotoFragmentSubcomponent extends AndroidInjector<UploadPhotoFragment> {

  public interface Builder extends AndroidInjector.Factory<UploadPhotoFragment> {

  }
}
