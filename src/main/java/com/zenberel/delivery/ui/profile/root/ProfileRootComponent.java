package com.zenberel.delivery.ui.profile.root;

import l5.n_2;

/**
 * Exposes three n_2 instances, one per getter, to the profile root.
 */
public interface ProfileRootComponent {
    n_2 getStatusRouter();
    n_2 getScreenRouter();
    n_2 getSettingsRouter();
}
