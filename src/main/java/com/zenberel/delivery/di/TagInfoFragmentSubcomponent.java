/*
 * Subcomponent that injects TagInfoFragment; its Builder makes the injector from the fragment
 * instance.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.timeslots.taginfo.TagInfoFragment;

import dagger.android.AndroidInjector;

public interface TagInfoFragmentSubcomponent extends AndroidInjector<TagInfoFragment> {

  public interface Builder extends AndroidInjector.Factory<TagInfoFragment> {

  }
}
