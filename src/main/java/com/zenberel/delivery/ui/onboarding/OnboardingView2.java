/*
 * Declares the calls an onboarding screen accepts: show one page or a list, move forward and back,
 * toggle skip and done buttons, loading, errors, keyboard and closing.
 */
package com.zenberel.delivery.ui.onboarding;

import java.util.List;

import onboardingmodel.OnboardingScreen;

public interface OnboardingView2 {

    void showPage(OnboardingScreen screen);

    void showPages(List<OnboardingScreen> pages);

    void showNextPage();

    void showPreviousPage();

    void close();

    void showSkipButton();

    void showDoneButton();

    void showLoading();

    void hideProgress();

    /**
     * Show error with {@code message}
     */
    void showError(String message);

    void hideSkipButton();

    void showKeyboard();
}
