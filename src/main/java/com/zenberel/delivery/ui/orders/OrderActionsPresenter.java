/*
 * Handles the courier's actions on an order: accepting it after a chain of eligibility dialogs,
 * abandoning it, marking arrival at a point, and sending check-ins by code, signature or photo,
 * plus backpayment and cash-on-delivery receipt photos. Screens are launched with numeric request
 * codes, and onActivityResult routes each result back into the matching send method. Order,
 * address, location and paid-wait values travel out in intent extras and come back in a
 * returnable-data extra. Each send goes through the current courier's action manager with a
 * callback that dismisses a progress dialog, shows an alert and notifies every registered
 * OrderDetailsView through snapshot(). Accept and abandon requests are Rx chains observed on the
 * main thread, and point arrival runs as an AsyncTask on a shared executor.
 */
package com.zenberel.delivery.ui.orders;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.Settings;
import android.widget.TextView;

import com.zenberel.delivery.model.AbandonReasonsList;
import com.zenberel.delivery.model.ActionManager;
import com.zenberel.delivery.model.AuthorizationManager;
import com.zenberel.delivery.model.CourierWrapper;
import com.zenberel.delivery.model.ObserverList;
import com.zenberel.delivery.model.ResultCallback;
import com.zenberel.delivery.model.server.ServerApi;
import com.zenberel.delivery.model.server.ServerRequest;
import com.zenberel.delivery.model.server.ServerResponse;
import com.zenberel.delivery.ui.DeliveryActivity;
import com.zenberel.delivery.ui.camera.CameraActivity;
import com.zenberel.delivery.ui.camera.PhotoType;
import com.zenberel.delivery.ui.code_checkin.manual.ManualCodeCheckInActivity;
import com.zenberel.delivery.ui.code_checkin.qr.QrScannerActivity;
import com.zenberel.delivery.ui.order_bottom_button.AddressAction;
import com.zenberel.delivery.ui.profile.ProfileActivity;
import com.zenberel.delivery.ui.profile.ProfileScreen;
import com.zenberel.utils.HtmlTextUtils;
import com.zenberel.utils.ImageUtils;
import com.zenberel.utils.SelectImageUtils;

import org.json.JSONObject;

import java.io.IOException;

import kotlin.Unit;

import app.location.BaseLocator;

import ru.mibetec.base.model.country.Country;
import ru.mibetec.base.model.network.Consts;
import ru.mibetec.base.model.network.error.ApiErrorCode;
import ru.mibetec.base.model.network.error.ApiException;
import ru.mibetec.base.ui.alerts.AlertDialogBuilder;
import ru.mibetec.base.ui.alerts.AlertIcon;
import ru.mibetec.base.ui.alerts.AlertMessageOption;
import ru.mibetec.base.ui.alerts.DAlertDialog;
import ru.mibetec.base.ui.alerts.DProgressDialog;
import ru.mibetec.base.ui.snackbar.SnackbarPlus;
import ru.mibetec.base.utils.AlertStyle;
import ru.mibetec.base.utils.AutoclickerDetector;
import ru.mibetec.base.utils.ContextUtilsKt;
import ru.mibetec.base.utils.PhotoSource;
import ru.mibetec.model.analytics.Analytics;
import ru.mibetec.model.analytics.events.CheckInMethod;
import ru.mibetec.model.analytics.events.FirstOrderAcceptedEvent;
import ru.mibetec.model.analytics.events.OrderAcceptedEvent;
import ru.mibetec.model.analytics.events.OrderEvents;
import ru.mibetec.model.analytics.events.OrderPointArrivalInvalidStateEvent;
import ru.mibetec.model.analytics.events.OrderPointArrivalServerFailedEvent;
import ru.mibetec.model.analytics.events.OrderPointArrivalSucceedEvent;
import ru.mibetec.model.appconfig.client.local.ChatType;
import ru.mibetec.model.courier.local.models.CourierWithRelations;
import ru.mibetec.model.order.OrderProviderContract;
import ru.mibetec.model.order.local.Address;
import ru.mibetec.model.order.local.Order;
import ru.mibetec.model.order.local.OrdersUpdateContext;
import ru.mibetec.model.order_list.OrderListItemsMode;
import ru.mibetec.ui.checkin_issues.CheckInIssuesActivity;

import abandon.AbandonResult;
import abandon.OrderAbandonApi;

import api.ApiError;

import api.orders.TakeOrderApi;
import api.orders.TakeOrderRequest;

import app.core.AppSchedulers;
import app.core2.ExecutorProvider;
import app.factory.OrderListState;
import app.picker.AlertHelper;
import app.util.datetime.DateFormatKt;

import appconfig.AppConfigRepository;

import clock.ServerClock;

import logging.Logger;

import orderevents.OrderActivationAwaiterKt;
import orderevents.OrderIdPayload;

import chat.ChatLauncher;

import vn.mibetec.R;

/**
 * Registered OrderDetailsView observers come from the inherited ObserverList. Every callback that
 * reports back to the screen loops over snapshot() of that list, so all registered views get the
 * same call, not only the one that started the action.
 */
public class OrderActionsPresenter extends ObserverList<OrderDetailsView> {
    /**
     * Client config read for the chat types that choose the abandon follow-up and for the flag
     * that enables the first-order confirmation dialog.
     */
    private final AppConfigRepository appConfigRepository;
    private final AuthorizationManager authorizationManager;
    private final OrderProviderContract orderProvider;
    /**
     * Refreshed through getActiveItems() after a successful accept, a successful backpayment, an
     * already-set arrival and when leaving the abandon alert.
     */
    private final OrderListState orderListState;
    /**
     * Only Country.RU turns on the vehicle-required check in onAcceptClicked.
     */
    private final Country country;
    /**
     * Opens a pre-filled message composer when an abandon request succeeds and Intercom is the
     * configured chat.
     */
    private final ChatLauncher chatLauncher;
    private final OrderAbandonApi orderAbandonApi;
    /**
     * Queried once per accept attempt; its result is sent as a flag in TakeOrderRequest.
     */
    private final AutoclickerDetector autoclickerDetector;
    private final TakeOrderApi takeOrderApi;

    /**
     * Forwards each of the four ActionCallback methods, with the same arguments, to the wrapped
     * callback. Every action-manager call in this class receives its anonymous callback inside
     * this wrapper.
     */
    private static class CallbackWrapper implements ActionManager.ActionCallback {
        private final ActionManager.ActionCallback callback;

        @Override
        public void onApiError(ApiErrorCode code, String orderId, String addressId, CheckInMethod method, boolean isTimed) {
            callback.onApiError(code, orderId, addressId, method, isTimed);
        }

        @Override
        public void onCheckInSucceeded(String orderId, String addressId, Order updatedOrder, CheckInMethod method, boolean isTimed) {
            callback.onCheckInSucceeded(orderId, addressId, updatedOrder, method, isTimed);

        }

        @Override
        public void onError(Consts.Errors error, String orderId, String addressId, CheckInMethod method, boolean isTimed) {
            callback.onError(error, orderId, addressId, method, isTimed);
        }

        @Override
        public void onRetry() {
            callback.onRetry();
        }

        private CallbackWrapper(ActionManager.ActionCallback callback) {
            this.callback = callback;
        }
    }

    /**
     * Click handler for the OK button of the abandon-result alert. It refreshes the active items
     * and then opens the orders screen on the ACTIVE page. The dialog and which arguments only
     * match the click-listener shape and are not read.
     */
    private void openActiveOrders(Context context, DialogInterface dialog, int which) {
        this.orderListState.getActiveItems();
        OrdersActivity.start(context, OrderPage.ACTIVE, true);
    }

    /**
     * Parameter names differ from the fields they fill: api is stored as orderAbandonApi,
     * permissionChecker as autoclickerDetector and orderTaker as takeOrderApi. Keep this mapping
     * in mind when reordering or renaming arguments at the call site.
     */
    public OrderActionsPresenter(
            OrderAbandonApi api,
            AppConfigRepository appConfigRepository,
            OrderProviderContract orderProvider,
            OrderListState orderListState,
            AuthorizationManager authorizationManager,
            Country country,
            ChatLauncher chatLauncher,
            AutoclickerDetector permissionChecker,
            TakeOrderApi orderTaker
    ) {
        this.appConfigRepository = appConfigRepository;
        this.authorizationManager = authorizationManager;
        this.orderProvider = orderProvider;
        this.orderListState = orderListState;
        this.country = country;
        this.chatLauncher = chatLauncher;
        this.orderAbandonApi = api;
        this.autoclickerDetector = permissionChecker;
        this.takeOrderApi = orderTaker;
    }

    /**
     * Success handler for the abandon request. isIntercom is true when either the order chat type
     * or the common chat type is INTERCOM. A non-cancelable notice alert is shown when the server
     * auto-canceled the order or Intercom is not in use; otherwise the composer opens with a
     * message formatted around orderId. Example: not auto-canceled, order chat INTERCOM, common
     * chat anything leads to the composer; auto-canceled with Intercom leads to the alert.
     */
    private void onAbandonResponse(final Context context, final String orderId, AbandonResult result) throws Exception {
        boolean isIntercom = appConfigRepository.getClientConfig().getChatTypeOrder() == ChatType.INTERCOM || appConfigRepository.getClientConfig().getChatTypeCommon() == ChatType.INTERCOM;
        if (result.isAutoCanceled() || !isIntercom) {
            AlertDialogBuilder builder = new AlertDialogBuilder(context);
            builder.setTitleRes(R.string.order_reject_title);
            builder.setMessageRes(R.string.order_reject_dispatcher_notified);
            // The only way out of the non-cancelable alert is OK, which always lands on the active
            // orders page.
            builder.setPositiveButtonRes(R.string.ok, (dialog, which) -> openActiveOrders(context, dialog, which));
            builder.setCancelable(false);
            builder.build().show(context);
        } else {
            String message = context.getString(R.string.intercom_order_abandon_initial_message_format, orderId);
            chatLauncher.openMessageComposer(context, message);
        }
    }

    /**
     * Error consumer for the abandon chain. It ignores the throwable and shows the same titled
     * "message not sent" alert for every failure. The throws clause lets it serve as an Rx
     * consumer.
     */
    private static void onAbandonError(Throwable error) throws Exception {
        AlertHelper.showTitledMessage(R.string.error, R.string.message_not_sent);
    }

    /**
     * Runs after the reject dialog's send button. It shows a progress dialog, posts the abandon
     * request for orderId and switches to the main thread so the alerts and composer run on the UI
     * thread. doFinally dismisses the progress dialog on both success and error. The dialog and
     * which arguments are not read.
     */
    private void requestAbandon(final Context context, String orderId, DialogInterface dialog, int which) {
        final Dialog progress = DProgressDialog.showDialog(context, null,
                context.getString(R.string.please_wait));

        orderAbandonApi.requestOrderAbandon(new OrderIdPayload(orderId)).observeOn(AppSchedulers.mainThread()).doFinally(progress::dismiss).
                subscribe(result -> onAbandonResponse(context, orderId, result),
                error -> onAbandonError(error));
    }

    /**
     * Returns Unit.INSTANCE so it can act as a Kotlin function-type lambda for the alert's OK
     * option. The available-orders page opens only when the flag is true. The flag is true for a
     * direct accept or a first-order confirmation and false for a taking-mode confirmation.
     */
    private static Unit openAvailableOrders(boolean openAvailableOrders, Activity activity) {
        if (openAvailableOrders) {
            OrdersActivity.start(activity, OrderPage.AVAILABLE_ORDERS, true);
        }
        return Unit.INSTANCE;
    }

    /**
     * No-op lambda body passed as one of the two trailing lambda arguments of ContextUtilsKt.alert
     * in onOrderAccepted.
     */
    private static Unit doNothing() {
        return Unit.INSTANCE;
    }

    /**
     * No-op lambda body passed as the last lambda argument of ContextUtilsKt.alert in
     * onOrderAccepted.
     */
    private static Unit doNothingOnCancel() {
        return Unit.INSTANCE;
    }

    /**
     * Completion handler of the accept chain, run on the main thread once the take request has
     * finished and the order has been awaited as active. Its order of steps is: track, dismiss
     * progress, show the result alert, refresh the lists, track the first-order event, then hand
     * the order to the listener. The alert's OK option decides whether to open available orders;
     * the listener is called immediately and does not wait for that tap.
     */
    private void onOrderAccepted(OrderEvents.Source source, DProgressDialog progress, Order order, Activity activity, boolean openAvailableOrders, OrderListener observer) throws Exception {
        Analytics.track(new OrderAcceptedEvent(source));
        progress.dismiss();

        // Taking-mode orders get a warning text in place of the plain "accept complete" text. The
        // same flag also drives the confirmation dialog in onAcceptClicked.
        int messageRes = order.isTakingModeEnabled() ? R.string.taking_mode_after_order_warning : R.string.accept_complete;
        ContextUtilsKt.alert(
                activity, AlertStyle.POPUP_DIALOG, AlertIcon.Warning.INSTANCE, null,
                activity.getString(messageRes),
                new AlertMessageOption(
                        activity.getString(R.string.ok),
                        AlertMessageOption.Style.PRIMARY,
                        () -> openAvailableOrders(openAvailableOrders, activity)
                ),
                null,
                false,
                () -> doNothing(),
                () -> doNothingOnCancel(
                ));

        // Refreshes the active orders and reloads the mixed list so the newly taken order appears
        // without a manual refresh.
        orderListState.getActiveItems();
        orderListState.loadItems(OrderListItemsMode.MIXED, OrdersUpdateContext.AUTO_BY_UI);

        // FirstOrderAcceptedEvent is tracked only when a courier is present and its statistics
        // still report zero total orders at this moment. It is tracked in addition to
        // OrderAcceptedEvent, not in place of it.
        CourierWrapper currentCourier = authorizationManager.getCurrentCourier();
        if (currentCourier != null && currentCourier.getModel().getStatistics().getTotalOrdersCount() == 0) {
            Analytics.track(new FirstOrderAcceptedEvent(source));
        }

        observer.onOrderSelected(order);
    }

    /**
     * Error consumer for the accept chain. It dismisses progress and shows an error snackbar. Any
     * throwable that is not an ApiException gets the generic accept_failed text. For an
     * ApiException the checks run in a fixed priority order and the first code found wins; for
     * example, codes [NETWORK_ERROR, ORDER_NOT_AVAILABLE] yield the not-available text, because
     * that check comes earlier. If none of the listed codes match, the generic text is kept.
     */
    private static void showAcceptError(DProgressDialog progress, Activity activity, Throwable error) throws Exception {
        progress.dismiss();

        int message = R.string.accept_failed;
        if (error instanceof ApiException) {
            ApiError serverError = ((ApiException) error).getError();
            if (serverError.getErrorCodes().contains(ApiErrorCode.INVALID_PARAMETERS))
                message = R.string.accept_failed_invalid_parameters;
            else if (serverError.getErrorCodes().contains(ApiErrorCode.ORDER_NOT_AVAILABLE))
                message = R.string.accept_failed_not_available;
            else if (serverError.getErrorCodes().contains(ApiErrorCode.ORDER_CANNOT_ACCEPT_BY_DEDICATED_COURIER))
                message = R.string.accept_failed_cannot_accept_by_dedicated_courier;
            else if (serverError.getErrorCodes().contains(ApiErrorCode.ORDER_AUTOCLICKER_FORBIDDEN))
                message = R.string.accept_failed_bidding_by_auto_clicker;
            else if (serverError.getErrorCodes().contains(ApiErrorCode.ORDER_DENIED_BY_ACCEPT_TESTER))
                message = R.string.accept_failed_denied_by_accept_tester;
            else if (serverError.getErrorCodes().contains(ApiErrorCode.NETWORK_ERROR))
                message = R.string.generic_network_error;
        }

        SnackbarPlus.show(activity, SnackbarPlus.Style.ERROR, activity.getString(message));
    }

    /**
     * Opens the profile settings screen with intent_to_select_transport set to true. This is the
     * exit of the non-cancelable add-vehicle dialog in onAcceptClicked.
     */
    private static void openVehicleSettings(Activity activity, DialogInterface dialog, int which) {
        Intent intent = ProfileActivity.Companion.createIntent(activity, ProfileScreen.SETTINGS);
        intent.putExtra("intent_to_select_transport", true);
        activity.startActivity(intent);
    }

    /**
     * Positive button of the not-approved dialog; starts the profile screen with a null second
     * argument.
     */
    private static void openProfileSettings(Activity activity, DialogInterface dialog, int which) {
        ProfileActivity.Companion.start(activity, null);
    }

    /**
     * Link handler for the HTML deny reason. It starts the view intent from
     * DeliveryActivity.getCurrentActivity(), not from the activity that showed the dialog.
     */
    private static void openUrl(String url) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        DeliveryActivity.getCurrentActivity().startActivity(i);
    }

    /**
     * Yes button of the taking-mode warning. It accepts with openAvailableOrders false, so the
     * post-accept OK leaves the user on the current screen.
     */
    private void onTakingModeConfirmed(Activity context, Order order, OrderEvents.Source source, OrderListener observer, DialogInterface dialog, int which) {
        acceptOrder(context, order, false, source, observer);
    }

    /**
     * Accept button of the first-order warning. It accepts with openAvailableOrders true, the same
     * as an accept with no dialog.
     */
    private void onFirstOrderConfirmed(Activity context, Order order, OrderEvents.Source source, OrderListener observer, DialogInterface dialog, int which) {
        acceptOrder(context, order, true, source, observer);
    }

    /**
     * Button handler for "enable locations" in the too-far dialog. It opens this app's details
     * page in system settings through openAppSettings.
     */
    private void openLocationSettings(Context context, DialogInterface dialog, int which) {
        openAppSettings(context);
    }

    /**
     * Handles the choice made in the photo-source dialog started by takePhoto. CAMERA starts
     * CameraActivity with the camera request code and photo type; GALLERY starts an image pick
     * with the gallery request code. Any other source does nothing. Either result comes back
     * through onActivityResult, where the request code picks the backpayment or COD path.
     */
    private static Unit openPhotoPicker(Activity activity, int chooserCameraRequestCode, PhotoType photoType, int chooserGalleryRequestCode, PhotoSource photoSource) {
        switch (photoSource) {
            case CAMERA:
                CameraActivity.start(activity, chooserCameraRequestCode, null, photoType, null);
                break;
            case GALLERY:
                ImageUtils.pickImage(activity, false, chooserGalleryRequestCode);
                break;
            default:
                break;
        }
        return Unit.INSTANCE;
    }

    /**
     * Builds a "package:<this app's package>" URI for ACTION_APPLICATION_DETAILS_SETTINGS, which
     * opens the system settings page for this app.
     */
    private void openAppSettings(Context context) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        context.startActivity(intent);
    }

    /**
     * Sends the take request and waits for the order to become active before reporting success.
     * Both terminal paths dismiss the progress dialog: onOrderAccepted on completion and
     * showAcceptError on any error from either step. The subscription is not kept, so leaving the
     * screen does not cancel it.
     */
    @SuppressLint("CheckResult")
    private void acceptOrder(Activity context, Order order, boolean openAvailableOrders, OrderEvents.Source source, OrderListener observer) {
        // Autoclicker use is reported only when an accessibility service is enabled and the
        // detector has also flagged it; either alone sends false.
        boolean accessibilityEventWasDetected = autoclickerDetector.isAccessibilityServiceEnabled(context) && autoclickerDetector.isDetected();

        // The last known location may be absent. The coordinates then stay null boxed Doubles and
        // are sent as null in the request instead of as zeros.
        Location location = BaseLocator.getInstance().getLastLocation();

        Double courierLat = null;
        Double courierLng = null;
        if (location != null) {
            courierLat = location.getLatitude();
            courierLng = location.getLongitude();
        }

        final DProgressDialog progress = DProgressDialog.showDialog(context, null,
                context.getString(R.string.please_wait));

        TakeOrderRequest request = new TakeOrderRequest(order.getId(), courierLat, courierLng, accessibilityEventWasDetected);

        // andThen makes the order-activation wait begin only after the take call completes, so a
        // failed take never starts the wait.
        takeOrderApi.take(request).
                andThen(OrderActivationAwaiterKt.awaitOrderActive(orderProvider, order.getId())).
                observeOn(AppSchedulers.mainThread()).
                subscribe(() -> onOrderAccepted(source, progress, order, context, openAvailableOrders, observer),
                        error -> showAcceptError(progress, context, error));
    }

    /**
     * Sends a backpayment receipt photo for the whole order through addPlacePhotoCheckin on the
     * current courier's action manager. On success it refreshes active items and finishes every
     * observing screen. On a queued retry it clears the order from the views. The callback leaves
     * progress showing until one of its four methods runs.
     */
    private void sendBackpaymentPhoto(final Context context, Order order, Bitmap photo) {
        final Dialog progress = DProgressDialog.showDialog(context, null,
                context.getString(R.string.please_wait));

        CourierWrapper currentCourier = authorizationManager.getCurrentCourier();
        ActionManager.ActionCallback callback = new ActionManager.ActionCallback() {

            @Override
            public void onApiError(ApiErrorCode error, String orderId, String addressId, CheckInMethod checkInMethod, boolean canClose) {
                progress.dismiss();

                AlertDialogBuilder builder = new AlertDialogBuilder(context);
                builder.setTitleRes(R.string.error);
                if (error.equals(ApiErrorCode.COURIER_PAYMENT_PHOTO_IS_INVALID))
                    builder.setMessageRes(R.string.error_photo_does_not_depict_receipt);
                else
                    builder.setMessageRes(R.string.backpayment_failed);
                builder.setCancelable(false);
                builder.setPositiveButtonRes(R.string.ok, null);
                builder.build().show(context);
            }

            @Override
            public void onCheckInSucceeded(String orderId, String addressId, Order updatedOrder, CheckInMethod checkInMethod, boolean canClose) {
                progress.dismiss();

                AlertDialogBuilder builder = new AlertDialogBuilder(context);
                builder.setMessageRes(R.string.backpayment_complete);
                builder.setCancelable(false);
                builder.setPositiveButtonRes(R.string.ok, null);
                builder.build().show(context);

                orderListState.getActiveItems();
                for (OrderDetailsView observer : snapshot()) {
                    observer.finishScreen();
                }
            }

            @Override
            public void onError(Consts.Errors error, String orderId, String addressId, CheckInMethod checkInMethod, boolean canClose) {
                progress.dismiss();

                AlertDialogBuilder builder = new AlertDialogBuilder(context);
                builder.setTitleRes(R.string.error);
                if (error.equals(Consts.Errors.PHOTO_DOES_NOT_DEPICT_RECEIPT))
                    builder.setMessageRes(R.string.error_photo_does_not_depict_receipt);
                else
                    builder.setMessageRes(R.string.backpayment_failed);
                builder.setCancelable(false);
                builder.setPositiveButtonRes(R.string.ok, null);
                builder.build().show(context);
            }

            @Override
            public void onRetry() {
                progress.dismiss();

                AlertDialogBuilder builder = new AlertDialogBuilder(context);
                builder.setTitleRes(R.string.error);
                builder.setMessageRes(R.string.backpayment_queued);
                builder.setCancelable(false);
                builder.setPositiveButtonRes(R.string.ok, null);
                builder.build().show(context);

                for (OrderDetailsView observer : snapshot()) {
                    observer.clearOrder();
                }
            }
        };
        currentCourier.getCurrentActionManager().addPlacePhotoCheckin(order.getId(), photo, new CallbackWrapper(callback));
    }

    /**
     * Sends a check-in photo with recipient details through addSignatureCheckin for one address.
     * It is used for the 101 camera result. A "too far" result from either error path opens the
     * too-far dialog instead of the generic failure. Success opens the updated order's address in
     * each view, and a queued retry closes the views.
     */
    private void sendCheckinPhoto(final Context context, Order order, String addressId, Bitmap photo,
                                  String recipientPosition, String recipientFullName,
                                  Location courierLocation, Integer paidWaitMinutes
    ) {
        final Dialog progress = DProgressDialog.showDialog(context, null,
                context.getString(R.string.please_wait));

        ActionManager.ActionCallback callback = new ActionManager.ActionCallback() {

            @Override
            public void onApiError(ApiErrorCode errorCode, String orderId, String addressId, CheckInMethod checkInMethod, boolean canClose) {
                progress.dismiss();

                // FAR_AWAY_FROM_POINT is the server-side form of the distance rejection; onError
                // checks the local TOO_FAR_CHECKIN form.
                if (errorCode == ApiErrorCode.FAR_AWAY_FROM_POINT) {
                    showTooFarDialog(context);
                } else {
                    AlertDialogBuilder builder = new AlertDialogBuilder(context);
                    builder.setTitleRes(R.string.error);
                    builder.setMessageRes(R.string.checkin_failed);
                    builder.setCancelable(false);
                    builder.setPositiveButtonRes(R.string.ok, null);
                    builder.build().show(context);
                }
            }

            @Override
            public void onCheckInSucceeded(String orderId, String addressId, Order updatedOrder, CheckInMethod checkInMethod, boolean canClose) {
                progress.dismiss();

                for (OrderDetailsView observer : snapshot()) {
                    // Uses updatedOrder from the callback, not the order passed in, so the views
                    // show the address state returned by the check-in.
                    observer.openAddress(updatedOrder.getAddress(addressId));
                }
            }

            @Override
            public void onError(Consts.Errors error, String orderId, String addressId, CheckInMethod checkInMethod, boolean canClose) {
                progress.dismiss();

                if (error == Consts.Errors.TOO_FAR_CHECKIN) {
                    showTooFarDialog(context);
                } else {
                    AlertDialogBuilder builder = new AlertDialogBuilder(context);
                    builder.setTitleRes(R.string.error);
                    builder.setMessageRes(R.string.checkin_failed);
                    builder.setCancelable(false);
                    builder.setPositiveButtonRes(R.string.ok, null);
                    builder.build().show(context);
                }
            }

            @Override
            public void onRetry() {
                progress.dismiss();

                AlertDialogBuilder builder = new AlertDialogBuilder(context);
                builder.setTitleRes(R.string.error);
                builder.setMessageRes(R.string.checkin_queued);
                builder.setCancelable(false);
                builder.setPositiveButtonRes(R.string.ok, null);
                builder.build().show(context);

                for (OrderDetailsView observer : snapshot()) {
                    observer.close();
                }
            }
        };

        CourierWrapper currentCourier = authorizationManager.getCurrentCourier();
        currentCourier.getCurrentActionManager().addSignatureCheckin(
                order.getId(), order.getAddress(addressId), photo, recipientPosition, recipientFullName,
                courierLocation,
                paidWaitMinutes,
                new CallbackWrapper(callback)
        );
    }

    /**
     * Sends a cash-on-delivery receipt photo for the order through addCodPayment. Error handling
     * matches sendBackpaymentPhoto with COD texts. Success and queued retry only show alerts and
     * do not notify the observing views.
     */
    private void sendCodPhoto(final Context context, Order order, Bitmap photo) {
        final Dialog progress = DProgressDialog.showDialog(context, null,
                context.getString(R.string.please_wait));

        CourierWrapper currentCourier = authorizationManager.getCurrentCourier();
        ActionManager.ActionCallback callback = new ActionManager.ActionCallback() {

            @Override
            public void onApiError(ApiErrorCode error, String orderId, String addressId, CheckInMethod checkInMethod, boolean canClose) {
                progress.dismiss();

                AlertDialogBuilder builder = new AlertDialogBuilder(context);
                builder.setTitleRes(R.string.error);
                if (error.equals(ApiErrorCode.COURIER_PAYMENT_PHOTO_IS_INVALID))
                    builder.setMessageRes(R.string.error_photo_does_not_depict_receipt);
                else
                    builder.setMessageRes(R.string.cod_failed);
                builder.setCancelable(false);
                builder.setPositiveButtonRes(R.string.ok, null);
                builder.build().show(context);
            }

            @Override
            public void onCheckInSucceeded(String orderId, String addressId, Order updatedOrder, CheckInMethod checkInMethod, boolean canClose) {
                progress.dismiss();

                AlertDialogBuilder builder = new AlertDialogBuilder(context);
                builder.setMessageRes(R.string.cod_complete);
                builder.setCancelable(false);
                builder.setPositiveButtonRes(R.string.ok, null);
                builder.build().show(context);
            }

            @Override
            public void onError(Consts.Errors error, String orderId, String addressId, CheckInMethod checkInMethod, boolean canClose) {
                progress.dismiss();

                AlertDialogBuilder builder = new AlertDialogBuilder(context);
                builder.setTitleRes(R.string.error);
                if (error.equals(Consts.Errors.PHOTO_DOES_NOT_DEPICT_RECEIPT))
                    builder.setMessageRes(R.string.error_photo_does_not_depict_receipt);
                else
                    builder.setMessageRes(R.string.cod_failed);
                builder.setCancelable(false);
                builder.setPositiveButtonRes(R.string.ok, null);
                builder.build().show(context);
            }

            @Override
            public void onRetry() {
                progress.dismiss();

                AlertDialogBuilder builder = new AlertDialogBuilder(context);
                builder.setTitleRes(R.string.error);
                builder.setMessageRes(R.string.cod_queued);
                builder.setCancelable(false);
                builder.setPositiveButtonRes(R.string.ok, null);
                builder.build().show(context);
            }
        };
        currentCourier.getCurrentActionManager().addCodPayment(order.getId(), photo, new CallbackWrapper(callback));
    }

    /**
     * Starts the hand-signature flow. It packs order id, address id, lastPoint, isTimed, location
     * and paid-wait minutes into an intent handed to HandSignatureLauncher. The 123 branch of
     * onActivityResult reads address_id, last_point, is_timed, courier_location and
     * paid_wait_minutes back from the INTENT_PARAM_RETURNABLE_DATA extra, so these keys must stay
     * in sync.
     */
    public void openCheckinScreen(
            Activity context,
            String orderId,
            String addressId,
            String clientId,
            String clientName,
            boolean isTimed,
            boolean lastPoint,
            Location courierLocation,
            Integer paidWaitMinutes
    ) {
        Intent intent = new Intent();
        intent.putExtra("order_id", orderId);
        intent.putExtra("address_id", addressId);
        intent.putExtra("last_point", lastPoint);
        intent.putExtra("is_timed", isTimed);
        intent.putExtra("courier_location", courierLocation);
        intent.putExtra("paid_wait_minutes", paidWaitMinutes);
        HandSignatureLauncher.startHandSignature(context, clientName, clientId, intent);
    }

    /**
     * Direct pass-through to the check-in issues screen; no result is handled here.
     */
    public void openCheckinIssues(Activity context, String orderId, String addressId, Location location) {
        CheckInIssuesActivity.start(context, orderId, addressId, location);
    }

    /**
     * Sends a code check-in for one address. It is called only from the 120 (QR) branch of
     * onActivityResult, with activityQr set to true. Both error paths show the same wrong-code
     * message whatever the code. Success shows a confirmation and resets each view to its default
     * state. A queued retry shows the check-in queued notice and refreshes view titles.
     */
    private void sendCodeCheckin(
            final Context context,
            String code,
            Order order,
            String addressId,
            boolean activityQr,
            Location courierLocation,
            Integer paidWaitMinutes
    ) {
        Logger.debug("sendCodeChecking addressId:  " + addressId + "with qr: " + activityQr);
        final Dialog progress = DProgressDialog.showDialog(context, null,
                context.getString(R.string.please_wait));

        CourierWrapper currentCourier = authorizationManager.getCurrentCourier();
        ActionManager.ActionCallback callback = new ActionManager.ActionCallback() {

            @Override
            public void onApiError(ApiErrorCode errorCode, String orderId, String addressId, CheckInMethod checkInMethod, boolean canClose) {
                progress.dismiss();

                // errorCode is not inspected; any server rejection is reported as a wrong code.
                AlertHelper.showMessageText(context.getString(R.string.error_wrong_hold_code));
            }

            @Override
            public void onCheckInSucceeded(String orderId, String addressId, Order updatedOrder, CheckInMethod checkInMethod, boolean canClose) {
                progress.dismiss();

                AlertHelper.showMessage(R.string.title_code_sent_success);

                for (OrderDetailsView observer : snapshot()) {
                    observer.showDefault();
                }
            }

            @Override
            public void onError(Consts.Errors error, String orderId, String addressId, CheckInMethod checkInMethod, boolean canClose) {
                progress.dismiss();
                AlertHelper.showMessageText(context.getString(R.string.error_wrong_hold_code));
            }

            @Override
            public void onRetry() {
                progress.dismiss();

                AlertDialogBuilder builder = new AlertDialogBuilder(context);
                builder.setTitleRes(R.string.error);
                builder.setMessageRes(R.string.checkin_queued);
                builder.setCancelable(false);
                builder.setPositiveButtonRes(R.string.ok, null);
                builder.build().show(context);

                for (OrderDetailsView observer : snapshot()) {
                    observer.updateTitle();
                }
            }
        };
        currentCourier.getCurrentActionManager().sendCodeCheckin(
                order.getId(),
                order.getAddress(addressId),
                code,
                activityQr,
                courierLocation,
                paidWaitMinutes,
                new CallbackWrapper(callback)
        );
    }

    /**
     * Handles the photo taken in the hand-signature flow. The action-manager call depends on
     * isTimed and lastPoint. Success shows the address on the map in each view, and a queued retry
     * closes the views. Errors are handled as in sendCheckinPhoto, including the too-far dialog.
     */
    private void sendCheckinWithPhoto(
            final Context context,
            Bitmap photo,
            Order order,
            String addressId,
            String recipientPosition,
            String recipientFullName,
            boolean isTimed,
            boolean lastPoint,
            Location courierLocation,
            Integer paidWaitMinutes
    ) {
        final Dialog progress = DProgressDialog.showDialog(context, null,
                context.getString(R.string.please_wait));

        ActionManager.ActionCallback callback = new ActionManager.ActionCallback() {

            @Override
            public void onApiError(ApiErrorCode errorCode, String orderId, String addressId, CheckInMethod checkInMethod, boolean canClose) {
                progress.dismiss();

                if (errorCode == ApiErrorCode.FAR_AWAY_FROM_POINT) {
                    showTooFarDialog(context);
                } else {
                    AlertDialogBuilder builder = new AlertDialogBuilder(context);
                    builder.setTitleRes(R.string.error);
                    builder.setMessageRes(R.string.checkin_failed);
                    builder.setCancelable(false);
                    builder.setPositiveButtonRes(R.string.ok, null);
                    builder.build().show(context);
                }
            }

            @Override
            public void onCheckInSucceeded(String orderId, String addressId, Order updatedOrder, CheckInMethod checkInMethod, boolean canClose) {
                progress.dismiss();

                for (OrderDetailsView observer : snapshot()) {
                    observer.showAddressOnMap(addressId);
                }
            }

            @Override
            public void onError(Consts.Errors error, String orderId, String addressId, CheckInMethod checkInMethod, boolean canClose) {
                progress.dismiss();

                if (error == Consts.Errors.TOO_FAR_CHECKIN) {
                    showTooFarDialog(context);
                } else {
                    AlertDialogBuilder builder = new AlertDialogBuilder(context);
                    builder.setTitleRes(R.string.error);
                    builder.setMessageRes(R.string.checkin_failed);
                    builder.setCancelable(false);
                    builder.setPositiveButtonRes(R.string.ok, null);
                    builder.build().show(context);
                }
            }

            @Override
            public void onRetry() {
                progress.dismiss();

                AlertDialogBuilder builder = new AlertDialogBuilder(context);
                builder.setTitleRes(R.string.error);
                builder.setMessageRes(R.string.checkin_queued);
                builder.setCancelable(false);
                builder.setPositiveButtonRes(R.string.ok, null);
                builder.build().show(context);

                for (OrderDetailsView observer : snapshot()) {
                    observer.close();
                }
            }
        };

        CourierWrapper currentCourier = authorizationManager.getCurrentCourier();
        // Truth table: isTimed=false gives addBackPayment whatever lastPoint is; isTimed=true with
        // lastPoint=true also gives addBackPayment; only isTimed=true with lastPoint=false uses
        // addSignatureCheckin.
        if (!isTimed || lastPoint) {
            currentCourier.getCurrentActionManager().addBackPayment(
                    order.getId(), order.getAddress(addressId), recipientPosition, recipientFullName, photo,
                    courierLocation,
                    paidWaitMinutes,
                    new CallbackWrapper(callback)
            );
        } else {
            currentCourier.getCurrentActionManager().addSignatureCheckin(
                    order.getId(), order.getAddress(addressId), photo, recipientPosition, recipientFullName,
                    courierLocation,
                    paidWaitMinutes,
                    new CallbackWrapper(callback)
            );
        }
    }

    /**
     * Returns false whenever the first-order dialog is disabled in config, without reading
     * statistics. Otherwise it is true only when the courier's total orders count is exactly zero.
     * The courier must be non-null here because its model is read directly.
     */
    private boolean isFirstOrder(CourierWrapper currentCourier) {
        if (!appConfigRepository.getClientConfig().isFirstAcceptedOrderDialogEnabled()) return false;
        return currentCourier.getModel().getStatistics().getTotalOrdersCount() == 0;
    }

    /**
     * Non-cancelable too-far alert shared by the check-in and point-arrival flows. The negative
     * button opens this app's settings page; the positive OK button does nothing beyond closing.
     */
    private void showTooFarDialog(final Context context) {
        AlertDialogBuilder builder = new AlertDialogBuilder(context);
        builder.setTitleRes(R.string.checkin_failed_too_far_title);
        builder.setMessageRes(R.string.checkin_failed_too_far_message);
        builder.setCancelable(false);
        builder.setNegativeButtonRes(R.string.enable_locations, (dialog, which) -> openLocationSettings(context, dialog, which));
        builder.setPositiveButtonRes(R.string.ok, (dialog, which) -> doNothingOnConfirm(dialog, which));
        builder.build().show(context);
    }

    /**
     * Empty click listener for the too-far dialog's OK button.
     */
    private static void doNothingOnConfirm(DialogInterface dialog, int which) {
    }

    /**
     * Routes activity results back into the send methods by request code. It returns true when the
     * result is treated as handled and false only for an OK result whose code matches none of the
     * branches. Photo, signature and QR results rely on the returnable-data extras written by
     * openCheckinCamera, openCheckinScreen and startCodeCheckin.
     */
    public boolean onActivityResult(Activity activity, Order order, int requestCode, int resultCode, Intent data) {
        // Any non-OK result returns true before the request code is checked, so a cancel of any
        // request, even one not listed below, is reported as handled.
        if (resultCode != Activity.RESULT_OK) {
            return true;
        }

        // Only tells each view to show progress; nothing is sent from here.
        if (requestCode == 110) {
            for (OrderDetailsView observer : snapshot()) {
                observer.showProgress();
            }
            return true;
        } else if (requestCode == 124) {
            // manual code check-in completed
            AlertHelper.showMessage(R.string.title_code_sent_success);
            return true;
        } else if (requestCode == 120) {
            // QR code scanned
            String code = data.getStringExtra("code");
            Intent returnableData = data.getParcelableExtra("returnable_data");

            sendCodeCheckin(
                    activity,
                    code,
                    order,
                    returnableData.getStringExtra("address_id"),
                    true,
                    (Location) returnableData.getParcelableExtra("courier_location"),
                    (Integer) returnableData.getSerializableExtra("paid_wait_minutes")
            );
            return true;
        } else if (requestCode == 123) {
            // hand signature captured
            Intent returnableData = data.getParcelableExtra("INTENT_PARAM_RETURNABLE_DATA");
            String addressId = returnableData.getStringExtra("address_id");
            boolean lastPoint = returnableData.getBooleanExtra("last_point", false);
            boolean isTimed = returnableData.getBooleanExtra("is_timed", false);
            Location courierLocation = returnableData.getParcelableExtra("courier_location");
            Integer paidWaitMinutes = (Integer) returnableData.getSerializableExtra("paid_wait_minutes");

            String recipientFullName = data.getStringExtra("INTENT_PARAM_RECIPIENT_FULL_NAME");
            String recipientPosition = data.getStringExtra("INTENT_PARAM_RECIPIENT_POSITION");

            try {
                // The signature image is read from the shared temp image file. A read failure
                // shows the unknown-error alert, and the result still counts as handled.
                Bitmap photo = ImageUtils.loadOrientedBitmap(SelectImageUtils.getTempImageFile(activity));
                sendCheckinWithPhoto(
                        activity,
                        photo,
                        order,
                        addressId,
                        recipientPosition,
                        recipientFullName,
                        isTimed,
                        lastPoint,
                        courierLocation,
                        paidWaitMinutes
                );
            } catch (IOException e) {
                AlertHelper.showTitledMessage(R.string.error, R.string.error_unknown);
                e.printStackTrace();
            }
            return true;

        } else if (requestCode == 101
                || requestCode == 102
                || requestCode == 103
                || requestCode == 121
                || requestCode == 122
                ) {
            // 101: check-in camera, 102/103: backpayment camera/gallery, 121/122: COD camera/gallery
            Bitmap photo;

            // Gallery results (103 and 122) first copy the picked URI into the temp file, so every
            // photo code then loads the same file. Camera results (101, 102 and 121) are read from
            // the temp file directly.
            try {
                if (requestCode == 103 ||
                        requestCode == 122) {
                    Uri uri = data.getData();
                    SelectImageUtils.copyUriToTempFile(activity, uri);
                }
                photo = ImageUtils.loadOrientedBitmap(SelectImageUtils.getTempImageFile(activity));
            } catch (IOException e) {
                AlertHelper.showTitledMessage(R.string.error, R.string.error_unknown);
                return true;
            }

            // A null bitmap is reported with a cancelable take-photo error and nothing is sent.
            if (photo == null) {
                AlertDialogBuilder builder = new AlertDialogBuilder(activity);
                builder.setMessageRes(R.string.take_photo_error);
                builder.setCancelable(true);
                builder.build().show(activity);
                return true;
            }

            // COD codes return here, so the switch below only ever sees 101, 102 or 103.
            if (requestCode == 121 ||
                    requestCode == 122
                    ) {
                sendCodPhoto(activity, order, photo);
                return true;
            }

            switch (requestCode) {
                case 101:
                    // address_id, courier_location and paid_wait_minutes are the keys
                    // openCheckinCamera put on the intent passed to CameraActivity. The recipient
                    // fields are read from the result intent itself.
                    Intent returnableData = data.getParcelableExtra("returnable_data");
                    String addressId = returnableData.getStringExtra("address_id");
                    Location courierLocation = returnableData.getParcelableExtra("courier_location");
                    Integer paidWaitMinutes = (Integer) returnableData.getSerializableExtra("paid_wait_minutes");
                    String recipientPosition = data.getStringExtra("INTENT_PARAM_RECIPIENT_POSITION");
                    String recipientFullName = data.getStringExtra("INTENT_PARAM_RECIPIENT_FULL_NAME");

                    sendCheckinPhoto(
                            activity,
                            order,
                            addressId,
                            photo,
                            recipientPosition,
                            recipientFullName,
                            courierLocation,
                            paidWaitMinutes
                    );
                    return true;

                // Camera and gallery backpayment results share one send path; only the way the
                // temp file was filled differs.
                case 102:
                case 103:
                    sendBackpaymentPhoto(activity, order, photo);
                    return true;
            }
        }
        // Reached only for an OK result whose request code is not handled above.
        return false;
    }

    /**
     * Runs the accept gates in a fixed order. Each gate shows its own dialog and returns, so at
     * most one dialog appears per tap. The order is: the vehicle requirement (RU only), courier
     * approval, denied order, taking-mode warning and first-order warning. Only when all gates
     * pass is the order accepted directly. Example: an unapproved courier tapping a denied order
     * sees only the approval dialog.
     */
    public void onAcceptClicked(Activity activity, Order order, OrderEvents.Source source, OrderListener listener) {
        CourierWrapper currentUntypedCourier = authorizationManager.getCurrentCourier();
        CourierWithRelations currentCourier = currentUntypedCourier.getModel();
        // The vehicle gate applies only when the country is RU, the transport type is set and
        // requires a vehicle, and the courier has no vehicles. A null transport type skips the
        // gate.
        if (country == Country.RU && (currentCourier.getCourierTransportType() != null) && currentCourier.getCourierTransportType().isVehicleRequired() &&
                currentCourier.getVehicles().isEmpty()) {
            AlertDialogBuilder builder = new AlertDialogBuilder(activity);
            builder.setMessageRes(R.string.add_vehicle_dialog);
            builder.setCancelable(false);
            builder.setPositiveButtonRes(R.string.ok, (dialog, which) -> openVehicleSettings(activity, dialog, which));
            builder.build().show(activity);
            return;
        }

        if (!currentCourier.isApproved()) {
            AlertDialogBuilder builder = new AlertDialogBuilder(activity);
            builder.setTitleRes(R.string.cannot_accept_title);
            builder.setMessageRes(R.string.cannot_accept_message);
            builder.setPositiveButtonRes(R.string.fill_profile, (dialog, which) -> openProfileSettings(activity, dialog, which));
            builder.setNegativeButtonRes(R.string.cancel, null);
            builder.build().show(activity);
            return;
        } else if (order.isDenied()) {
            AlertDialogBuilder builder = new AlertDialogBuilder(activity);
            builder.setTitleRes(R.string.cannot_accept_title);
            builder.setPositiveButtonRes(R.string.ok, null);

            // The deny reason is rendered as HTML in a TextView with clickable links sent to
            // openUrl. It is then shown in a DAlertDialog wrapping the built alert, so the message
            // can contain links.
            TextView message = new TextView(activity);
            message.setTextColor(activity.getResources().getColor(R.color.text_dark_gray));

            HtmlTextUtils.setHtmlWithLinks(
                    message,
                    order.getDenyReason(),
                    s -> openUrl(s)
            );
            new DAlertDialog(activity, builder.build(), message).show();
            return;
        } else if (order.isTakingModeEnabled()) {
            AlertDialogBuilder builder = new AlertDialogBuilder(activity);

            builder.setMessageRes(R.string.taking_mode_order_warning_alert_text);
            builder.setTitleRes(R.string.taking_mode_order_warning_alert_title);
            builder.setPositiveButtonRes(
                    R.string.yes,
                    (dialog, which) -> onTakingModeConfirmed(activity, order, source, listener, dialog, which)
            );
            builder.setNegativeButtonRes(R.string.no, null);
            builder.build().show(activity);
            return;
        } else if (isFirstOrder(currentUntypedCourier)) {
            AlertDialogBuilder builder = new AlertDialogBuilder(activity);
            builder.setMessageRes(R.string.first_order_accept_warning_text);
            builder.setTitleRes(R.string.first_order_accept_warning_title);
            builder.setPositiveButtonRes(
                    R.string.accept,
                    (dialog, which) -> onFirstOrderConfirmed(activity, order, source, listener, dialog, which)
            );
            builder.setNegativeButtonRes(R.string.cancel, null);
            builder.build().show(activity);
            return;
        }

        // openAvailableOrders is true, so the post-accept OK opens the available orders page.
        acceptOrder(activity, order, true, source, listener);
    }

    /**
     * Marks arrival at a point. A POST with point and order ids, optional coordinates and a
     * server-clock timestamp runs in the background, and the result is handled on the UI thread in
     * onPostExecute. Progress is dismissed first in every outcome. Each outcome records an
     * analytics event.
     */
    public void setPointArrival(final Context context, final AddressAction addressAction, final Location
            courierLocation) {
        final Dialog progress = DProgressDialog.showDialog(context, null,
                context.getString(R.string.please_wait));

        new AsyncTask<Void, Void, ServerResponse>() {
            @Override
            protected ServerResponse doInBackground(Void... params) {
                ServerRequest request = new ServerRequest(Consts.Methods.SET_POINT_ARRIVAL);
                request.setHttpMethod("POST");
                request.addParam("point_id", addressAction.getAddressId());
                request.addParam("order_id", addressAction.getOrderId());
                // Coordinates are sent only when a location exists; without one the request
                // carries no latitude or longitude at all.
                if (courierLocation != null) {
                    request.addParam("latitude", Double.toString(courierLocation.getLatitude()));
                    request.addParam("longitude", Double.toString(courierLocation.getLongitude()));
                }
                // The arrival time comes from ServerClock, not the device clock, formatted as an
                // ISO date-time string.
                request.addParam("arrival_datetime", DateFormatKt.formatIsoDateTime(ServerClock.INSTANCE.now()));
                return ServerApi.execute(request);
            }

            @Override
            protected void onPostExecute(ServerResponse response) {
                progress.dismiss();

                // When response.isEmpty() is true, success is tracked and the returned "order"
                // object is parsed and shown.
                if (response.isEmpty()) {
                    Analytics.track(new OrderPointArrivalSucceedEvent(addressAction.getOrderId(),
                            addressAction.getAddressId(), addressAction.getSequence()));
                    try {
                        JSONObject orderJson = response.getJson().getJSONObject("order");
                        Order order = Order.getOrder(orderJson);
                        // If the server's copy of the address still has no arrival time, an
                        // invalid-state event is tracked, but the address is shown anyway.
                        if (order.getAddress(addressAction.getAddressId()).getArrivalDateTime() == null) {
                            Analytics.track(new OrderPointArrivalInvalidStateEvent(addressAction.getOrderId(),
                                    addressAction.getAddressId(), addressAction.getSequence()));
                        }
                        for (OrderDetailsView observer : snapshot()) {
                            observer.showOrderAddress(order, order.getAddress(addressAction.getAddressId()));
                        }
                    } catch (Exception e) {
                        Logger.error("Cannot parse order", e);
                    }
                } else {
                    // TOO_FAR_CHECKIN opens the too-far dialog. ERROR_POINT_ARRIVAL_ALREADY_SET
                    // refreshes active items and shows the success text. Any other error shows the
                    // failure text. The failure event is tracked in all three cases.
                    if (response.getFirstError().equals(Consts.Errors.TOO_FAR_CHECKIN)) {
                        showTooFarDialog(context);
                    } else if (response.getFirstError().equals(Consts.Errors.ERROR_POINT_ARRIVAL_ALREADY_SET)) {
                        orderListState.getActiveItems();
                        AlertHelper.showTitledMessage(R.string.set_point_arrival_title, R.string.set_point_arrival_success);
                    } else {
                        AlertHelper.showTitledMessage(R.string.set_point_arrival_title, R.string.set_point_arrival_fail);
                    }

                    // Diagnostics use -1 for every field when no location exists. Otherwise
                    // distance is in meters from Location.distanceTo, and age is whole seconds
                    // since the fix. Example: a fix taken 30500 ms ago gives 30500 / 1000 = 30 by
                    // integer division.
                    float courierToAddressDistance = courierLocation != null ? courierLocation.distanceTo(addressAction.getAddressLocation()) : -1;
                    long ageSeconds = courierLocation != null ? (System.currentTimeMillis() - courierLocation.getTime()) / 1000 : -1;
                    double courierLat = courierLocation != null ? courierLocation.getLatitude() : -1;
                    double courierLon = courierLocation != null ? courierLocation.getLongitude() : -1;
                    float accuracy = courierLocation != null ? courierLocation.getAccuracy() : -1;
                    Analytics.track(new OrderPointArrivalServerFailedEvent(addressAction.getOrderId(),
                            addressAction.getAddressId(), addressAction.getSequence(), response.getFirstError(), courierToAddressDistance,
                            ageSeconds, courierLat, courierLon, accuracy));
                }
            }
        }.executeOnExecutor(ExecutorProvider.getExecutor());
    }

    /**
     * Runs an OrderDepartureTask for the order and point on the shared executor. onResult does
     * nothing; only onCancel reaches the views, telling each one to show the message UI for this
     * order and point.
     */
    public void sendOrderMessage(final Context context, final String pointId, final String orderId) {
        final OrderDepartureTask task = new OrderDepartureTask(
                context,
                orderId,
                pointId,
                null,
                orderProvider,
                new ResultCallback() {
                    @Override
                    public void onResult(Consts.Errors errors) {
                    }

                    @Override
                    public void onCancel() {
                        for (OrderDetailsView observer : snapshot()) {
                            observer.showMessage(orderId, pointId);
                        }
                    }
                }
        );
        task.executeOnExecutor(ExecutorProvider.getExecutor());
    }

    /**
     * Picks one of three texts by priority. Arrival outside the client interval wins first; then
     * arrival in time with no paid waiting compensation; otherwise the success text. Example: an
     * in-time arrival on an order without compensation shows the no-compensation text.
     */
    public void showPointArrivalResult(Activity context, Order order, Address address) {
        AlertDialogBuilder builder = new AlertDialogBuilder(context).setCancelable(false)
                .setPositiveButtonRes(R.string.ok, null);

        if (!address.isArrivedInTime()) {
            builder.setTitleRes(R.string.set_point_arrival_not_client_interval_title)
                    .setMessageRes(R.string.set_point_arrival_not_client_interval);
        } else if (!order.hasPaidWaitingCompensation()) {
            builder.setTitleRes(R.string.set_point_arrival_no_compensation_title)
                    .setMessageRes(R.string.set_point_arrival_no_compensation);
        } else {
            builder.setTitleRes(R.string.set_point_arrival_title)
                    .setMessageRes(R.string.set_point_arrival_success);
        }
        builder.build().show(context);
    }

    /**
     * The send button starts requestAbandon for orderId; cancel only closes the dialog.
     */
    @SuppressLint("CheckResult")
    public void showRejectDialog(final Context context, String orderId) {
        AlertDialogBuilder builder = new AlertDialogBuilder(context);
        builder.setTitleRes(R.string.order_reject_title);
        builder.setMessageRes(R.string.order_reject_message);
        builder.setPositiveButton(context.getString(R.string.send), (dialog, which) -> requestAbandon(context, orderId, dialog, which));
        builder.setNegativeButtonRes(R.string.cancel, null);
        builder.build().show(context);
    }


    /**
     * Starts the camera with request code 101 and PhotoType.CHECKIN, passing pointId and an intent
     * that carries the address, location and paid-wait extras. The 101 branch of onActivityResult
     * reads those back from returnable_data and calls sendCheckinPhoto.
     */
    public void openCheckinCamera(Activity context, String orderId, String addressId, String pointId, Location
            courierLocation, Integer paidWaitMinutes) {
        Intent intent = new Intent();
        intent.putExtra("order_id", orderId);
        intent.putExtra("address_id", addressId);
        intent.putExtra("courier_location", courierLocation);
        intent.putExtra("paid_wait_minutes", paidWaitMinutes);
        CameraActivity.start(context, 101, pointId, PhotoType.CHECKIN, intent);
    }

    /**
     * The QR path starts QrScannerActivity with the order, address, location and paid-wait extras;
     * its result is handled by the 120 branch. The manual path starts ManualCodeCheckInActivity
     * for request code 124, whose OK result only shows the success message here.
     */
    public void startCodeCheckin(Activity context, Order order, String addressId, boolean qrEnabled, Location courierLocation, Integer paidWaitMinutes) {
        Logger.debug("start code checkin  addressId:  " + addressId + "with qr: " + qrEnabled);
        boolean isQrActivityNeeded = qrEnabled;
        if (isQrActivityNeeded) {
            Intent intent = new Intent();
            intent.putExtra("order_id", order.getId());
            intent.putExtra("address_id", addressId);
            intent.putExtra("courier_location", courierLocation);
            intent.putExtra("paid_wait_minutes", paidWaitMinutes);
            QrScannerActivity.start(context, intent);
        } else { //manual start activity for result
            Intent intent = ManualCodeCheckInActivity.Companion.createIntent(context, order.getId(), addressId, courierLocation, paidWaitMinutes);
            context.startActivityForResult(intent, 124);
        }

    }

    /**
     * Delegates to AbandonOrderView with a new AbandonReasonsList for this order id. ordersState
     * is passed through rather than the presenter's own orderListState.
     */
    public void abandonOrder(Context context, String id, OrderListState ordersState) {
        AbandonOrderView.showAbandonDialog(context, id, ordersState, new AbandonReasonsList(id));
    }

    /**
     * Request codes come from the photo type. BACKPAYMENT maps to 102 (camera) and 103 (gallery);
     * any other type, including COD, maps to 121 and 122. onActivityResult sends 102/103 to
     * sendBackpaymentPhoto and 121/122 to sendCodPhoto.
     */
    public void takePhoto(Activity context, PhotoType photoType) {
        int cameraRequestCode = photoType == PhotoType.BACKPAYMENT ? 102 : 121;
        int galleryRequestCode = photoType == PhotoType.BACKPAYMENT ? 103 : 122;

        ContextUtilsKt.photoSourceChoiceDialog(context, (photoSource) -> openPhotoPicker(context, cameraRequestCode, photoType, galleryRequestCode, photoSource));
    }

    /**
     * Starts the receipt-photo choice for a backpayment (codes 102 and 103).
     */
    public void takeBackpaymentPhoto(Activity context) {
        takePhoto(context, PhotoType.BACKPAYMENT);
    }

    /**
     * Starts the receipt-photo choice for cash-on-delivery (codes 121 and 122).
     */
    public void takeCodPhoto(Activity context) {
        takePhoto(context, PhotoType.COD);
    }
}
