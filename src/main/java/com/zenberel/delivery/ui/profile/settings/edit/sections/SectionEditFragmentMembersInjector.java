/*
 * Static setters that write the profile settings repository and the authorization manager straight
 * into fields of a ProfileSettingSectionEditFragment. They must run before the fragment reads
 * those fields. The two calls are independent, so their order does not matter.
 */
package com.zenberel.delivery.ui.profile.settings.edit.sections;

import com.zenberel.delivery.model.AuthorizationManager;
import com.zenberel.delivery.model.profile_settings.ProfileSettingsRepository;

public final class SectionEditFragmentMembersInjector
{
  public static void injectProfileSettings(ProfileSettingSectionEditFragment profileSettingSectionEditFragment,
      ProfileSettingsRepository profileSettingsProvider)
  {
    // Direct field assignment, so the fragment field must stay visible to this package.
    profileSettingSectionEditFragment.profileSettingsProvider = profileSettingsProvider;
  }

  public static void injectAuthorizationManager(ProfileSettingSectionEditFragment profileSettingSectionEditFragment,
      AuthorizationManager authorizationManager)
  {
    profileSettingSectionEditFragment.manager = authorizationManager;
  }
}
