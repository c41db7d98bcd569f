/*
 * Declares what a presenter can tell the address selection screen to do: move the map camera, set
 * the map pin, request location permissions, move the bottom panel, show suggestions and set the
 * confirm button, keyboard, loading and error display. Moxy strategy annotations decide which of
 * these calls are kept and replayed to a view that attaches later.
 */
package ru.mibetec.ui.address_selection;

import com.karumi.dexter.PermissionToken;

import java.util.List;

import app.ui.list.SectionHeaderItem;
import moxy.MvpView;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;
import moxy.viewstate.strategy.StateStrategyType;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

/**
 * Default for unannotated methods: each new call replaces the queued call of the same method and
 * stays queued for replay.
 */
@AddToEndSingle
public interface AddressSelectionView extends MvpView {
	void setMyLocationButtonEnabled(boolean enabled);
	void moveCamera(double latitude, double longitude, float zoom, boolean animate);
	void setMapPinState(MapPinState state);
	void hideMapLoadingError();
	void showMapLoadingError(String message);
	/**
	 * Delivered once and then dropped, so a recreated view is not asked for permissions again.
	 */
	@OneExecution
	void requestLocationPermissions();
	@OneExecution
	void showLocationPermissionRationale(String title, String message, String positiveButtonText,
                                         String negativeButtonText, PermissionToken permissionToken);

	void expandBottomPanel(boolean fullscreen);
	void collapseBottomPanel(boolean fullscreen);

	void displaySuggestions(List<SectionHeaderItem> items);

	void setConfirmButtonEnabled(boolean enabled);
	/**
	 * Shares the keyboard tag with hideKeyboard, so only the later of the two is replayed.
	 */
	@StateStrategyType(value = AddToEndSingleTagStrategy.class, tag = "keyboard")
	void showKeyboard();
	void setTextControlAlpha(float alpha);

	void setConfirmButtonTitle(String title);
	void displaySearchString(String city);
	void setMapControlAlpha(float alpha);

	/**
	 * Same loading tag as hideLoading, so the later call replaces the earlier one in the queue.
	 */
	@StateStrategyType(value = AddToEndSingleTagStrategy.class, tag = "loading")
	void showLoading();
	@StateStrategyType(value = AddToEndSingleTagStrategy.class, tag = "loading")
	void hideLoading();
	/**
	 * The error tag pairs this with hideError in a single replay slot.
	 */
	@StateStrategyType(value = AddToEndSingleTagStrategy.class, tag = "error")
	void showError(String message);
	@StateStrategyType(value = AddToEndSingleTagStrategy.class, tag = "error")
	void hideError();

	@StateStrategyType(value = AddToEndSingleTagStrategy.class, tag = "keyboard")
	void hideKeyboard();
	void setScreenTitle(String title);
}
