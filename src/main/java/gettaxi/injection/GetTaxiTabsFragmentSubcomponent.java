/*
 * Dagger Android injector for GetTaxiTabsFragment, with a nested factory interface Dagger uses to
 * create it.
 */
package gettaxi.injection;

import com.zenberel.delivery.ui.gett.tabs.GetTaxiTabsFragment;

import dagger.android.AndroidInjector;

public interface GetTaxiTabsFragmentSubcomponent extends AndroidInjector<GetTaxiTabsFragment> {
	interface GetTaxiTabsFragmentSubcomponentBuilder extends AndroidInjector.Factory<GetTaxiTabsFragment>{}
}
