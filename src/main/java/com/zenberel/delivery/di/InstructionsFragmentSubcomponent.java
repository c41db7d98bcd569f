/*
 * Subcomponent that injects InstructionsFragment; its Builder makes the injector from the fragment
 * instance.
 */
package com.zenberel.delivery.di;

import dagger.android.AndroidInjector;
import orders.instructions.InstructionsFragment;

public interface InstructionsFragmentSubcomponent extends AndroidInjector<InstructionsFragment> {

  public interface Builder extends AndroidInjector.Factory<InstructionsFragment> {

  }
}
