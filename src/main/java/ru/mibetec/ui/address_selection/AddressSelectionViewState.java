/*
 * Records every AddressSelectionView call as a command object so Moxy can replay it to views that
 * attach later. Each overriding method builds its command and passes it to
 * viewCommands.beforeApply, where the command's strategy stores it or replaces an older one. The
 * method returns early when no view is attached. Otherwise it calls the same method on every
 * attached view and finally lets afterApply trim the queue. Commands tagged keyboard, loading or
 * error share one slot per tag, so a later hide replaces a pending show. The two one-execution
 * commands stay queued only until they are delivered.
 */
package ru.mibetec.ui.address_selection;

import com.karumi.dexter.PermissionToken;

import java.util.List;

import app.ui.list.SectionHeaderItem;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Implements the view interface itself so a presenter can call it like a view; the inherited views
 * collection holds the attached views and viewCommands holds the commands to replay.
 */
public class AddressSelectionViewState extends MvpViewState<AddressSelectionView> implements AddressSelectionView {

	/**
	 * Carries the enabled flag so the call can be run again on a view that attaches later; its tag
	 * is the method name.
	 */
	public class SetConfirmButtonEnabledCommand extends ViewCommand<AddressSelectionView> {
		public final boolean enabled;

		SetConfirmButtonEnabledCommand(boolean enabled) {
			super("setConfirmButtonEnabled", AddToEndSingleStrategy.class);
			this.enabled = enabled;
		}

		@Override
		public void apply(AddressSelectionView mvpView) {
			mvpView.setConfirmButtonEnabled(enabled);
		}
	}

	/**
	 * Sets the pattern every method below repeats: queue the command first, then deliver it to
	 * attached views, then let the strategy trim the queue.
	 */
	@Override
	public void setConfirmButtonEnabled(boolean enabled) {
		SetConfirmButtonEnabledCommand command = new SetConfirmButtonEnabledCommand(enabled);
		// Queued before the view check so the state is kept while no view is attached; an earlier
		// SetConfirmButtonEnabledCommand is dropped, so false then true leaves only true to
		// replay.
		viewCommands.beforeApply(command);

		// With no view attached the call ends here and afterApply is skipped; the queued command
		// reaches the view when it attaches.
		if (hasNotView()) return;

		// Each attached view gets the direct call, not command.apply, with the same argument.
		for (AddressSelectionView view : views) {
			view.setConfirmButtonEnabled(enabled);
		}

		// Under the add-to-end-single strategy the command stays queued after delivery, ready for
		// the next view that attaches.
		viewCommands.afterApply(command);
	}

	/**
	 * Uses the shared keyboard tag instead of a method name, so it and HideKeyboardCommand take
	 * one slot: show then hide while detached leaves only the hide.
	 */
	public class ShowKeyboardCommand extends ViewCommand<AddressSelectionView> {
		ShowKeyboardCommand() {
			super("keyboard", AddToEndSingleTagStrategy.class);
		}

		@Override
		public void apply(AddressSelectionView mvpView) {
			mvpView.showKeyboard();
		}
	}

	@Override
	public void showKeyboard() {
		ShowKeyboardCommand command = new ShowKeyboardCommand();
		viewCommands.beforeApply(command);

		if (hasNotView()) return;

		for (AddressSelectionView view : views) {
			view.showKeyboard();
		}

		viewCommands.afterApply(command);
	}

	/**
	 * Holds the opacity exactly as the presenter passed it; nothing here checks its range.
	 */
	public class SetTextControlAlphaCommand extends ViewCommand<AddressSelectionView> {
		public final float alpha;

		SetTextControlAlphaCommand(float alpha) {
			super("setTextControlAlpha", AddToEndSingleStrategy.class);
			this.alpha = alpha;
		}

		@Override
		public void apply(AddressSelectionView mvpView) {
			mvpView.setTextControlAlpha(alpha);
		}
	}

	/**
	 * Repeated calls while detached, such as 0.2f then 0.8f, leave one queued command, and the
	 * view receives only 0.8f when it attaches.
	 */
	@Override
	public void setTextControlAlpha(float alpha) {
		SetTextControlAlphaCommand command = new SetTextControlAlphaCommand(alpha);
		viewCommands.beforeApply(command);

		if (hasNotView()) return;

		for (AddressSelectionView view : views) {
			view.setTextControlAlpha(alpha);
		}

		viewCommands.afterApply(command);
	}

	/**
	 * Tagged with its method name; the latest enabled flag is what a re-attached view receives.
	 */
	public class SetMyLocationButtonEnabledCommand extends ViewCommand<AddressSelectionView> {
		public final boolean enabled;

		SetMyLocationButtonEnabledCommand(boolean enabled) {
			super("setMyLocationButtonEnabled", AddToEndSingleStrategy.class);
			this.enabled = enabled;
		}

		@Override
		public void apply(AddressSelectionView mvpView) {
			mvpView.setMyLocationButtonEnabled(enabled);
		}
	}

	@Override
	public void setMyLocationButtonEnabled(boolean enabled) {
		SetMyLocationButtonEnabledCommand command = new SetMyLocationButtonEnabledCommand(enabled);
		viewCommands.beforeApply(command);

		if (hasNotView()) return;

		for (AddressSelectionView view : views) {
			view.setMyLocationButtonEnabled(enabled);
		}

		viewCommands.afterApply(command);
	}

	/**
	 * Tagged error, the same tag as ShowErrorCommand, so whichever of the two came last is the one
	 * replayed.
	 */
	public class HideErrorCommand extends ViewCommand<AddressSelectionView> {
		HideErrorCommand() {
			super("error", AddToEndSingleTagStrategy.class);
		}

		@Override
		public void apply(AddressSelectionView mvpView) {
			mvpView.hideError();
		}
	}

	/**
	 * Delivers to every attached view; in the queue the hide replaces any pending error message.
	 */
	@Override
	public void hideError() {
		HideErrorCommand command = new HideErrorCommand();
		viewCommands.beforeApply(command);

		if (hasNotView()) return;

		for (AddressSelectionView view : views) {
			view.hideError();
		}

		viewCommands.afterApply(command);
	}

	/**
	 * Shares the loading tag with HideLoadingCommand; show then hide while detached queues only
	 * the hide, so an attaching view never shows a stale progress state.
	 */
	public class ShowLoadingCommand extends ViewCommand<AddressSelectionView> {
		ShowLoadingCommand() {
			super("loading", AddToEndSingleTagStrategy.class);
		}

		@Override
		public void apply(AddressSelectionView mvpView) {
			mvpView.showLoading();
		}
	}

	@Override
	public void showLoading() {
		ShowLoadingCommand command = new ShowLoadingCommand();
		viewCommands.beforeApply(command);

		if (hasNotView()) return;

		for (AddressSelectionView view : views) {
			view.showLoading();
		}

		viewCommands.afterApply(command);
	}

	/**
	 * Stores the list reference as given, with no copy, so a replay shows whatever that list holds
	 * at replay time.
	 */
	public class DisplaySuggestionsCommand extends ViewCommand<AddressSelectionView> {
		public final List<SectionHeaderItem> suggestions;

		DisplaySuggestionsCommand(List<SectionHeaderItem> suggestions) {
			super("displaySuggestions", AddToEndSingleStrategy.class);
			this.suggestions = suggestions;
		}

		@Override
		public void apply(AddressSelectionView mvpView) {
			mvpView.displaySuggestions(suggestions);
		}
	}

	/**
	 * A new list replaces the previously queued one, so only the latest suggestions are replayed.
	 */
	@Override
	public void displaySuggestions(List<SectionHeaderItem> suggestions) {
		DisplaySuggestionsCommand command = new DisplaySuggestionsCommand(suggestions);
		viewCommands.beforeApply(command);

		if (hasNotView()) return;

		for (AddressSelectionView view : views) {
			view.displaySuggestions(suggestions);
		}

		viewCommands.afterApply(command);
	}

	/**
	 * Holds all four camera arguments together so a replay moves the camera in a single call.
	 */
	public class MoveCameraCommand extends ViewCommand<AddressSelectionView> {
		public final double latitude;
		public final double longitude;
		public final float zoom;
		public final boolean animate;

		MoveCameraCommand(double latitude, double longitude, float zoom, boolean animate) {
			super("moveCamera", AddToEndSingleStrategy.class);
			this.latitude = latitude;
			this.longitude = longitude;
			this.zoom = zoom;
			this.animate = animate;
		}

		@Override
		public void apply(AddressSelectionView mvpView) {
			mvpView.moveCamera(latitude, longitude, zoom, animate);
		}
	}

	/**
	 * Called with (10.0, 20.0, 12f, true) and then (30.0, 40.0, 14f, false) while detached, the
	 * queue keeps only the second, so an attaching view jumps straight to 30.0, 40.0 at zoom 14
	 * without animation.
	 */
	@Override
	public void moveCamera(double latitude, double longitude, float zoom, boolean animate) {
		MoveCameraCommand command = new MoveCameraCommand(latitude, longitude, zoom, animate);
		viewCommands.beforeApply(command);

		if (hasNotView()) return;

		for (AddressSelectionView view : views) {
			view.moveCamera(latitude, longitude, zoom, animate);
		}

		viewCommands.afterApply(command);
	}

	/**
	 * Tagged with its method name; the last title set is the one restored.
	 */
	public class SetScreenTitleCommand extends ViewCommand<AddressSelectionView> {
		public final String title;

		SetScreenTitleCommand(String title) {
			super("setScreenTitle", AddToEndSingleStrategy.class);
			this.title = title;
		}

		@Override
		public void apply(AddressSelectionView mvpView) {
			mvpView.setScreenTitle(title);
		}
	}

	@Override
	public void setScreenTitle(String title) {
		SetScreenTitleCommand command = new SetScreenTitleCommand(title);
		viewCommands.beforeApply(command);

		if (hasNotView()) return;

		for (AddressSelectionView view : views) {
			view.setScreenTitle(title);
		}

		viewCommands.afterApply(command);
	}

	/**
	 * The keyboard tag ties it to ShowKeyboardCommand, so a newer keyboard command replaces the
	 * older one in the queue.
	 */
	public class HideKeyboardCommand extends ViewCommand<AddressSelectionView> {
		HideKeyboardCommand() {
			super("keyboard", AddToEndSingleTagStrategy.class);
		}

		@Override
		public void apply(AddressSelectionView mvpView) {
			mvpView.hideKeyboard();
		}
	}

	@Override
	public void hideKeyboard() {
		HideKeyboardCommand command = new HideKeyboardCommand();
		viewCommands.beforeApply(command);

		if (hasNotView()) return;

		for (AddressSelectionView view : views) {
			view.hideKeyboard();
		}

		viewCommands.afterApply(command);
	}

	/**
	 * Holds the text to place in the search field for replay.
	 */
	public class DisplaySearchStringCommand extends ViewCommand<AddressSelectionView> {
		public final String searchString;

		DisplaySearchStringCommand(String searchString) {
			super("displaySearchString", AddToEndSingleStrategy.class);
			this.searchString = searchString;
		}

		@Override
		public void apply(AddressSelectionView mvpView) {
			mvpView.displaySearchString(searchString);
		}
	}

	/**
	 * Forwards the text unchanged; any earlier queued search string is replaced.
	 */
	@Override
	public void displaySearchString(String string) {
		DisplaySearchStringCommand command = new DisplaySearchStringCommand(string);
		viewCommands.beforeApply(command);

		if (hasNotView()) return;

		for (AddressSelectionView view : views) {
			view.displaySearchString(string);
		}

		viewCommands.afterApply(command);
	}

	/**
	 * Holds a MapPinState value; nothing here checks for null, so null is passed through to the
	 * view.
	 */
	public class SetMapPinStateCommand extends ViewCommand<AddressSelectionView> {
		public final MapPinState state;

		SetMapPinStateCommand(MapPinState state) {
			super("setMapPinState", AddToEndSingleStrategy.class);
			this.state = state;
		}

		@Override
		public void apply(AddressSelectionView mvpView) {
			mvpView.setMapPinState(state);
		}
	}

	@Override
	public void setMapPinState(MapPinState state) {
		SetMapPinStateCommand command = new SetMapPinStateCommand(state);
		viewCommands.beforeApply(command);

		if (hasNotView()) return;

		for (AddressSelectionView view : views) {
			view.setMapPinState(state);
		}

		viewCommands.afterApply(command);
	}

	/**
	 * Tagged with its method name, so the latest confirm button title survives the view being
	 * recreated.
	 */
	public class SetConfirmButtonTitleCommand extends ViewCommand<AddressSelectionView> {
		public final String title;

		SetConfirmButtonTitleCommand(String title) {
			super("setConfirmButtonTitle", AddToEndSingleStrategy.class);
			this.title = title;
		}

		@Override
		public void apply(AddressSelectionView mvpView) {
			mvpView.setConfirmButtonTitle(title);
		}
	}

	@Override
	public void setConfirmButtonTitle(String title) {
		SetConfirmButtonTitleCommand command = new SetConfirmButtonTitleCommand(title);
		viewCommands.beforeApply(command);

		if (hasNotView()) return;

		for (AddressSelectionView view : views) {
			view.setConfirmButtonTitle(title);
		}

		viewCommands.afterApply(command);
	}

	/**
	 * Has its own key, separate from ShowMapLoadingErrorCommand, so both can sit in the queue:
	 * show then hide replays in that order and the view ends with the error hidden.
	 */
	public class HideMapLoadingErrorCommand extends ViewCommand<AddressSelectionView> {
		HideMapLoadingErrorCommand() {
			super("hideMapLoadingError", AddToEndSingleStrategy.class);
		}

		@Override
		public void apply(AddressSelectionView mvpView) {
			mvpView.hideMapLoadingError();
		}
	}

	@Override
	public void hideMapLoadingError() {
		HideMapLoadingErrorCommand command = new HideMapLoadingErrorCommand();
		viewCommands.beforeApply(command);

		if (hasNotView()) return;

		for (AddressSelectionView view : views) {
			view.hideMapLoadingError();
		}

		viewCommands.afterApply(command);
	}

	/**
	 * Keeps the message text for replay; a newer message replaces the queued one.
	 */
	public class ShowMapLoadingErrorCommand extends ViewCommand<AddressSelectionView> {
		public final String message;

		ShowMapLoadingErrorCommand(String message) {
			super("showMapLoadingError", AddToEndSingleStrategy.class);
			this.message = message;
		}

		@Override
		public void apply(AddressSelectionView mvpView) {
			mvpView.showMapLoadingError(message);
		}
	}

	@Override
	public void showMapLoadingError(String message) {
		ShowMapLoadingErrorCommand command = new ShowMapLoadingErrorCommand(message);
		viewCommands.beforeApply(command);

		if (hasNotView()) return;

		for (AddressSelectionView view : views) {
			view.showMapLoadingError(message);
		}

		viewCommands.afterApply(command);
	}

	/**
	 * One-execution strategy: the command is queued on call and removed by afterApply once
	 * delivered, so it never repeats on a later attach.
	 */
	public class RequestLocationPermissionsCommand extends ViewCommand<AddressSelectionView> {
		RequestLocationPermissionsCommand() {
			super("requestLocationPermissions", OneExecutionStateStrategy.class);
		}

		@Override
		public void apply(AddressSelectionView mvpView) {
			mvpView.requestLocationPermissions();
		}
	}

	/**
	 * If no view is attached, the early return skips afterApply, leaving the request queued until
	 * the next view attaches and runs it once.
	 */
	@Override
	public void requestLocationPermissions() {
		RequestLocationPermissionsCommand command = new RequestLocationPermissionsCommand();
		viewCommands.beforeApply(command);

		if (hasNotView()) return;

		for (AddressSelectionView view : views) {
			view.requestLocationPermissions();
		}

		viewCommands.afterApply(command);
	}

	/**
	 * Map counterpart of SetTextControlAlphaCommand with its own key, so the two alphas are
	 * tracked separately.
	 */
	public class SetMapControlAlphaCommand extends ViewCommand<AddressSelectionView> {
		public final float alpha;

		SetMapControlAlphaCommand(float alpha) {
			super("setMapControlAlpha", AddToEndSingleStrategy.class);
			this.alpha = alpha;
		}

		@Override
		public void apply(AddressSelectionView mvpView) {
			mvpView.setMapControlAlpha(alpha);
		}
	}

	@Override
	public void setMapControlAlpha(float alpha) {
		SetMapControlAlphaCommand command = new SetMapControlAlphaCommand(alpha);
		viewCommands.beforeApply(command);

		if (hasNotView()) return;

		for (AddressSelectionView view : views) {
			view.setMapControlAlpha(alpha);
		}

		viewCommands.afterApply(command);
	}

	/**
	 * The field is named expanded while the view's parameter is named fullscreen; the flag is
	 * passed straight through.
	 */
	public class ExpandBottomPanelCommand extends ViewCommand<AddressSelectionView> {
		public final boolean expanded;

		ExpandBottomPanelCommand(boolean expanded) {
			super("expandBottomPanel", AddToEndSingleStrategy.class);
			this.expanded = expanded;
		}

		@Override
		public void apply(AddressSelectionView mvpView) {
			mvpView.expandBottomPanel(expanded);
		}
	}

	/**
	 * Expand and collapse are queued under different keys, so after expand then collapse both are
	 * replayed in that order and the panel ends collapsed.
	 */
	@Override
	public void expandBottomPanel(boolean expanded) {
		ExpandBottomPanelCommand command = new ExpandBottomPanelCommand(expanded);
		viewCommands.beforeApply(command);

		if (hasNotView()) return;

		for (AddressSelectionView view : views) {
			view.expandBottomPanel(expanded);
		}

		viewCommands.afterApply(command);
	}

	/**
	 * The loading tag matches ShowLoadingCommand, so hide after show leaves only the hide queued.
	 */
	public class HideLoadingCommand extends ViewCommand<AddressSelectionView> {
		HideLoadingCommand() {
			super("loading", AddToEndSingleTagStrategy.class);
		}

		@Override
		public void apply(AddressSelectionView mvpView) {
			mvpView.hideLoading();
		}
	}

	@Override
	public void hideLoading() {
		HideLoadingCommand command = new HideLoadingCommand();
		viewCommands.beforeApply(command);

		if (hasNotView()) return;

		for (AddressSelectionView view : views) {
			view.hideLoading();
		}

		viewCommands.afterApply(command);
	}

	/**
	 * Shares the error tag with HideErrorCommand and also carries the message to show.
	 */
	public class ShowErrorCommand extends ViewCommand<AddressSelectionView> {
		public final String message;

		ShowErrorCommand(String message) {
			super("error", AddToEndSingleTagStrategy.class);
			this.message = message;
		}

		@Override
		public void apply(AddressSelectionView mvpView) {
			mvpView.showError(message);
		}
	}

	/**
	 * A later hideError discards this queued message, and a later showError replaces it.
	 */
	@Override
	public void showError(String message) {
		ShowErrorCommand command = new ShowErrorCommand(message);
		viewCommands.beforeApply(command);

		if (hasNotView()) return;

		for (AddressSelectionView view : views) {
			view.showError(message);
		}

		viewCommands.afterApply(command);
	}

	/**
	 * Linked to ExpandBottomPanelCommand only by call order, not by a shared tag.
	 */
	public class CollapseBottomPanelCommand extends ViewCommand<AddressSelectionView> {
		public final boolean expanded;

		CollapseBottomPanelCommand(boolean expanded) {
			super("collapseBottomPanel", AddToEndSingleStrategy.class);
			this.expanded = expanded;
		}

		@Override
		public void apply(AddressSelectionView mvpView) {
			mvpView.collapseBottomPanel(expanded);
		}
	}

	@Override
	public void collapseBottomPanel(boolean expanded) {
		CollapseBottomPanelCommand command = new CollapseBottomPanelCommand(expanded);
		viewCommands.beforeApply(command);

		if (hasNotView()) return;

		for (AddressSelectionView view : views) {
			view.collapseBottomPanel(expanded);
		}

		viewCommands.afterApply(command);
	}

	/**
	 * Carries the dialog texts and the Dexter permission token, so the view can show the rationale
	 * and continue or cancel the pending request through that token.
	 */
	public class ShowLocationPermissionRationaleCommand extends ViewCommand<AddressSelectionView> {
		public final String title;
		public final String message;
		public final String positiveButtonText;
		public final String negativeButtonText;
		public final PermissionToken permissionToken;

		ShowLocationPermissionRationaleCommand(String title, String message, String positiveButtonText, String negativeButtonText, PermissionToken permissionToken) {
			super("showLocationPermissionRationale", OneExecutionStateStrategy.class);
			this.title = title;
			this.message = message;
			this.positiveButtonText = positiveButtonText;
			this.negativeButtonText = negativeButtonText;
			this.permissionToken = permissionToken;
		}

		@Override
		public void apply(AddressSelectionView mvpView) {
			mvpView.showLocationPermissionRationale(title, message, positiveButtonText, negativeButtonText, permissionToken);
		}
	}

	/**
	 * One-execution like the permission request: a rationale already shown is not shown again when
	 * the view is recreated, but one issued while detached waits in the queue.
	 */
	@Override
	public void showLocationPermissionRationale(String title, String message, String positiveButtonText, String negativeButtonText, PermissionToken permissionToken) {
		ShowLocationPermissionRationaleCommand command = new ShowLocationPermissionRationaleCommand(title, message, positiveButtonText, negativeButtonText, permissionToken);
		viewCommands.beforeApply(command);

		if (hasNotView()) return;

		for (AddressSelectionView view : views) {
			view.showLocationPermissionRationale(title, message, positiveButtonText, negativeButtonText, permissionToken);
		}

		viewCommands.afterApply(command);
	}
}
