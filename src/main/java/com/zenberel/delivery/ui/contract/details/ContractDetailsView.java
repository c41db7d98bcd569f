/*
 * Operations a contract details presenter calls to render its screen. Unlike the country views
 * here, it does not extend MvpView, so no view-state records or replays these calls.
 */
package com.zenberel.delivery.ui.contract.details;

import java.util.List;

import onboardingmodel.Onboarding;

import ru.mibetec.base.ui.adapter.AdapterItem;

import com.zenberel.delivery.ui.timeslots.details.fulltariffdetails.TariffDetailsArgs;

public interface ContractDetailsView {
    void showItems(List<? extends AdapterItem> items);

    void setLoading(boolean isLoading);

    void showTitle(String title);

    void showTariffDetails(TariffDetailsArgs args);

    void showProgress();

    void hideProgress();

    void showDetails(Onboarding onboarding);

    void showError(String message);

    void showMessage(String title, String message);

    void showCountdown(String title, long msLeft);

    void closeScreen();
}
