/*
 * Declares member injection for HelpInstructionFragment, with a nested factory interface that
 * builds the injector for a fragment.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.help.article.HelpInstructionFragment;
import dagger.android.AndroidInjector;

public interface HelpInstructionFragmentSubcomponent extends AndroidInjector<HelpInstructionFragment> {

    public interface HelpInstructionFragmentSubcomponentBuilder extends AndroidInjector.Factory<HelpInstructionFragment> {
    }
}
