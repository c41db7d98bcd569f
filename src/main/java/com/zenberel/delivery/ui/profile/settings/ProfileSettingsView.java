/*
 * Contract for a profile-settings screen that renders one section, a list of adapter items, or an
 * empty state.
 */
package com.zenberel.delivery.ui.profile.settings;

import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsSection;

import java.util.List;

import ru.mibetec.base.ui.adapter.AdapterItem;

public interface ProfileSettingsView {
  void showSection(ProfileSettingsSection section);

  void showEmptyState();

  void showItems(List<? extends AdapterItem> items);
}
