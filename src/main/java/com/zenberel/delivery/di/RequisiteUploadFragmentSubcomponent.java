/*
 * Subcomponent that injects RequisiteUploadFragment; its Builder creates the injector from the
 * fragment instance.
 */
package com.zenberel.delivery.di;

import dagger.android.AndroidInjector;
import requisite2.RequisiteUploadFragment;

public interface RequisiteUploadFragmentSubcomponent extends AndroidInjector<RequisiteUploadFragment> {

  public interface Builder extends AndroidInjector.Factory<RequisiteUploadFragment> {

  }
}
