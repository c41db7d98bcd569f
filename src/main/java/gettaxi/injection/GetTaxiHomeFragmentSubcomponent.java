/*
 * Dagger Android injector for GetTaxiHomeFragment, with a nested factory interface Dagger uses to
 * create it.
 */
package gettaxi.injection;

import com.zenberel.delivery.ui.gett.home.GetTaxiHomeFragment;

import dagger.android.AndroidInjector;

public interface GetTaxiHomeFragmentSubcomponent extends AndroidInjector<GetTaxiHomeFragment> {
	interface GetTaxiHomeFragmentSubcomponentBuilder extends AndroidInjector.Factory<GetTaxiHomeFragment>{}
}
