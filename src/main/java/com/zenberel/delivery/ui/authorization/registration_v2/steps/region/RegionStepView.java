/*
 * Declares the commands a presenter sends to the region step screen; the interface-level
 * AddToEndSingle makes the view state keep only the latest call of each method and replay those
 * calls when a view reattaches.
 */
package com.zenberel.delivery.ui.authorization.registration_v2.steps.region;

import com.zenberel.delivery.ui.authorization.registration_v2.steps.region.items.region.RegionViewItem;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;

@AddToEndSingle
public interface RegionStepView extends MvpView {

  void showRegions(List<RegionViewItem> regions);
  void showActionButtonProgress();
  
  void setStepTitle(String title);
  void scrollToPosition(int position);
  void setScreenTitle(String screenTitle);
  void setActionButtonTitle(String title);
  
  void hideActionButtonProgress();
}
