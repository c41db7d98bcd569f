/*
 * Declares the member injector for SelectAddressFragment and its nested factory, which builds the
 * injector for one fragment.
 */
package com.zenberel.delivery.di;

import dagger.android.AndroidInjector;
import ru.mibetec.ui.address_selection.SelectAddressFragment;

public interface SelectAddressFragmentSubcomponent extends AndroidInjector<SelectAddressFragment> {

    public interface SelectAddressFragmentSubcomponentBuilder extends AndroidInjector.Factory<SelectAddressFragment> {
    }
}
