/*
 * View calls for a profile flow: show a ProfileScreen, or close.
 */
package com.zenberel.delivery.ui.profile;

public interface ProfileFlowView {
    void showScreen(ProfileScreen slug);
    void close();
}
