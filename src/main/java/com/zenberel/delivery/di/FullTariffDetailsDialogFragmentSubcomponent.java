/*
 * Declares the injector for FullTariffDetailsDialogFragment. The nested builder extends
 * AndroidInjector.Factory, so it takes the dialog instance and returns the injector that fills its
 * fields.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.timeslots.details.fulltariffdetails.FullTariffDetailsDialogFragment;
import dagger.android.AndroidInjector;

public interface FullTariffDetailsDialogFragmentSubcomponent extends AndroidInjector<FullTariffDetailsDialogFragment> {

    public interface FullTariffDetailsDialogFragmentSubcomponentBuilder extends AndroidInjector.Factory<FullTariffDetailsDialogFragment> {
    }
}
