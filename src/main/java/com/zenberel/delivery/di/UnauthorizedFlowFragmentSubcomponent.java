/*
 * Declares the member injector for UnauthorizedFlowFragment and its nested factory, which builds
 * that injector for a given fragment.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.unauthorized.UnauthorizedFlowFragment;
import dagger.android.AndroidInjector;

public interface UnauthorizedFlowFragmentSubcomponent extends AndroidInjector<UnauthorizedFlowFragment> {

    public interface UnauthorizedFlowFragmentSubcomponentBuilder extends AndroidInjector.Factory<UnauthorizedFlowFragment> {
    }
}
