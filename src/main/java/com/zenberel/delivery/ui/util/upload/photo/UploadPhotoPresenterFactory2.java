/*
 * Static helper that passes an UploadPhotoPresenterFactory and four arguments straight to
 * createPresenter and rejects a null result through Preconditions. Unlike the other presenter
 * factories, it keeps no providers and offers no get() method.
 */
package com.zenberel.delivery.ui.util.upload.photo;

import com.zenberel.delivery.model.AuthorizationManager;
import com.zenberel.delivery.model.profile_settings.ProfileSettingsRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import ru.mibetec.base.resource.strings.StringResources;

public final class UploadPhotoPresenterFactory2 {
    public static UploadPhotoPresenter providePresenter(UploadPhotoPresenterFactory factory, UploadPhotoFragment fragment, AuthorizationManager authorizationManager, ProfileSettingsRepository profileSettingsRepository, StringResources strings) {
        return Preconditions.checkNotNullFromProvides(factory.createPresenter(fragment, authorizationManager, profileSettingsRepository, strings));
    }
}
