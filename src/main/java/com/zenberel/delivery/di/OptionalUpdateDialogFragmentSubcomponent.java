/*
 * Declares member injection for OptionalUpdateDialogFragment. The nested builder is an
 * AndroidInjector.Factory that returns an injector for the given dialog.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.autoupdate.optional.OptionalUpdateDialogFragment;
import dagger.android.AndroidInjector;

public interface OptionalUpdateDialogFragmentSubcomponent extends AndroidInjector<OptionalUpdateDialogFragment> {

    public interface OptionalUpdateDialogFragmentSubcomponentBuilder extends AndroidInjector.Factory<OptionalUpdateDialogFragment> {
    }
}
