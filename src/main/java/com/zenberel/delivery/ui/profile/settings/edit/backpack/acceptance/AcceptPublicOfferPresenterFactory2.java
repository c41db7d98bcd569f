/*
 * Builds the acceptance presenter by forwarding the fragment, authorization manager and string
 * resources to the module factory's createPresenter. The result is passed through Dagger's
 * checkNotNullFromProvides, so a null presenter fails right away instead of being injected.
 */
package com.zenberel.delivery.ui.profile.settings.edit.backpack.acceptance;

import com.zenberel.delivery.model.AuthorizationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.mibetec.base.resource.strings.StringResources;

public final class AcceptPublicOfferPresenterFactory2
{
  public static AcceptPublicOfferPresenter create(AcceptPublicOfferPresenterFactory factory,
      AcceptPublicOfferFragment acceptPublicOfferFragment, AuthorizationManager authorizationManager,
      StringResources stringResources)
  {
    // A null from createPresenter makes checkNotNullFromProvides throw a NullPointerException.
    return Preconditions.checkNotNullFromProvides(factory.createPresenter(acceptPublicOfferFragment, authorizationManager, stringResources));
  }
}
