/*
 * Creates an ObtainBackpackPresenter by delegating to the given module factory's createPresenter.
 * The authorization manager, fragment and string resources are passed in the same order the
 * factory expects. Dagger's checkNotNullFromProvides rejects a null result with a
 * NullPointerException.
 */
package com.zenberel.delivery.ui.profile.settings.edit.backpack.obtaining;

import com.zenberel.delivery.model.AuthorizationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.mibetec.base.resource.strings.StringResources;

public final class ObtainBackpackPresenterFactory2
{
  public static ObtainBackpackPresenter create(ObtainBackpackPresenterFactory obtainBackpackPresenterFactory, AuthorizationManager authorizationManager, ObtainBackpackFragment obtainBackpackFragment, StringResources stringResources)
  {
    return Preconditions.checkNotNullFromProvides(obtainBackpackPresenterFactory.createPresenter(authorizationManager, obtainBackpackFragment, stringResources));
  }
}
