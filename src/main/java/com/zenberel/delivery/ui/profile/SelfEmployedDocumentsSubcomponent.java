/*
 * Declares a dagger.android injector for SelfEmployedDocumentsFragment, with a nested Builder
 * factory.
 */
package com.zenberel.delivery.ui.profile;

import com.zenberel.delivery.ui.profile.self_employed.registration.documents.SelfEmployedDocumentsFragment;

import dagger.android.AndroidInjector;

public interface SelfEmployedDocumentsSubcomponent extends AndroidInjector<SelfEmployedDocumentsFragment> {
    interface Builder extends AndroidInjector.Factory<SelfEmployedDocumentsFragment> {
    }
}
