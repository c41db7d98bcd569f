/*
 * Lists the commands the home screen presenter can send to its view: map centering and heat map,
 * visibility of the order indicators and greeting, the switcher state, keep-screen-on and a
 * location permission request.
 */
package com.zenberel.delivery.ui.gett.home;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

import heatmap.HeatMapPoint;

import ru.mibetec.base.model.location.GeoPoint;

/**
 * By default Moxy keeps only the latest call of each method and replays it when a view attaches;
 * methods marked OneExecution run once and are not replayed.
 */
@AddToEndSingle
public interface GetTaxiHomeView extends MvpView
{
    void setMapCenter(GeoPoint point, float zoom, boolean animate);

    void setActiveOrdersDotVisible(boolean visible);

    void setHeatMapVisible(boolean visible);

    void setActiveOrderButtonVisibility(boolean visible);

    @OneExecution
    void showAlertDialog(String text);

    void setSwitcherChecked(boolean checked);

    void setSwitcherEnabled(boolean enabled);

    @OneExecution
    void enableKeepScreenOn();

    @OneExecution
    void disableKeepScreenOn();

    @OneExecution
    void requestLocationPermissions();

    void showHeatMap(List<HeatMapPoint> heatMapPoints);

    void setFullName(CharSequence fullName);

    void setCourierGreetingVisible(boolean visible);
}
