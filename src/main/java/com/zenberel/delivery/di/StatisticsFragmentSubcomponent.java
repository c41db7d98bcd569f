/*
 * Dagger subcomponent injecting StatisticsFragment; its Builder creates the AndroidInjector from
 * the given fragment.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.statistics.StatisticsFragment;

import dagger.android.AndroidInjector;

public interface StatisticsFragmentSubcomponent extends AndroidInjector<StatisticsFragment> {

  public interface Builder extends AndroidInjector.Factory<StatisticsFragment> {

  }
}
