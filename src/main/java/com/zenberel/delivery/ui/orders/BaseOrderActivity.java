/*
 * Runs an order screen that displays one order and routes the courier's actions to an
 * OrderActionsPresenter. It holds injected collaborators, the current order and a screen key, and
 * listens for action-manager sync events and courier events. Subclasses supply reloadOrder,
 * redrawOrder and getScreenKey, and many callbacks here only forward to one of those. onCreate
 * injects the fields before calling super, then reads the screen key and the courier's action
 * manager. onStart registers this screen as a listener and onStop removes it, so sync callbacks
 * arrive only while the screen is started. Dialogs for closed addresses, code types, edits and
 * abandoning are built here from order and address data.
 */
package com.zenberel.delivery.ui.orders;

import android.annotation.SuppressLint;
import dagger.android.AndroidInjection;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;

import com.zenberel.delivery.localization.money.MoneyFactory;
import com.zenberel.delivery.model.ActionManager;
import com.zenberel.delivery.model.AuthorizationManager;
import com.zenberel.delivery.model.CourierWrapper;
import com.zenberel.delivery.model.registration.form.RegistrationFormRepository;
import com.zenberel.delivery.ui.DeliveryActivity;
import com.zenberel.delivery.ui.navigator.ShowOnMapDialog;
import com.zenberel.delivery.ui.orders.imgallery.InvisibleMileGalleryActivity;

import java.util.Objects;

import kotlin.Unit;

import org.joda.time.DateTime;
import org.joda.time.Minutes;
import org.joda.time.base.AbstractInstant;

import app.core.Schedulers;
import app.factory.OrderListState;
import app.link.OrderLinks;
import app.picker.AlertHelper;
import app.region.RegionProvider;
import app.ui.dialogs.AddressLatenessDialog;
import appconfig.AppConfigRepository;
import navigator.NavigatorProvider;
import orderversion.OrderVersionHistoryProvider;

import ru.mibetec.base.formatter.date.DateFormatter2;
import ru.mibetec.base.model.country.Country;
import ru.mibetec.base.resource.strings.StringResources;
import ru.mibetec.base.ui.alerts.AlertDialogBuilder;
import ru.mibetec.base.ui.alerts.AlertIcon;
import ru.mibetec.base.ui.alerts.AlertMessage;
import ru.mibetec.base.ui.alerts.AlertMessageOption;
import ru.mibetec.base.ui.alerts.DAlertDialog;
import ru.mibetec.base.utils.AlertStyle;
import ru.mibetec.base.utils.ContextUtilsKt;
import ru.mibetec.base.utils.DimensionsKt;
import ru.mibetec.base.utils.PluralStrings;
import ru.mibetec.model.analytics.Analytics;
import ru.mibetec.model.analytics.events.OrderCancelButtonTapEvent;
import ru.mibetec.model.analytics.events.OrderDetailsEditTapEvent;
import ru.mibetec.model.order.OrderProviderContract;
import ru.mibetec.model.order.local.Address;
import ru.mibetec.model.order.local.Order;
import ru.mibetec.model.order.local.OrderAbandonState;
import ru.mibetec.model.order.local.OrderAbandonStatus;
import ru.mibetec.model.order_batch.OrderBatchRepository;
import ru.mibetec.ui.edit_order.EditOrderActivity;

import vn.mibetec.R;

public abstract class BaseOrderActivity extends DeliveryActivity implements ActionManager.ActionManagerListener, AuthorizationManager.CourierListener, OrderDetailsView, OrderScreenCallbacks {
    ActionManager actionManager;
    NavigatorProvider mapProvider;
    OrderVersionHistoryProvider draftStorage;
    /**
     * Read once when the field is initialised and again in onCreate; it may be null, and onCreate
     * only takes the courier's action manager when it is not.
     */
    protected CourierWrapper courierWrapper = AuthorizationManager.getInstance().getCurrentCourier();
    OrderProviderContract orderProvider;
    /**
     * Several handlers check this for null and finish the screen when it is null (openAddress,
     * finishScreen, onAddressClosed).
     */
    protected Order order;
    OrderBatchRepository orderBatchRepository;
    DateFormatter2 dateFormatter;
    Country country;
    RegionProvider mapSettings;
    OrderListState confirmationHandler;
    StringResources stringResolver;

    AppConfigRepository sessionHelper;

    RegistrationFormRepository registrationForm;

    OrderActionsPresenter orderActions;

    /**
     * Set back to null by resetOrderAndRefresh.
     */
    protected Order cachedOrder;
    /**
     * Filled from getScreenKey in onCreate and used as the key when purging the draft in
     * resetOrderAndRefresh.
     */
    protected String screenKey;
    /**
     * Filled through BaseOrderActivityInjector.setAuthorizationManager and used only to add and
     * remove the courier listener in onStart and onStop.
     */
    AuthorizationManager authorizationManager3;

    /**
     * The button is created as a RadioButton, so inside a RadioGroup only one choice can be
     * checked. Padding is 16dp on the left, 0 on the right and 10dp above and below.
     */
    private Button createCodeTypeButton(final Context context, final String text, final int id) {
        final Button button = new RadioButton(context);
        button.setText(text);
        button.setId(id);
        button.setTextColor(ContextCompat.getColor(context, R.color.text_dark_gray));
        final int paddingVertical = DimensionsKt.dpToPxInt(context, 10);
        final int paddingHorizontal = DimensionsKt.dpToPxInt(context, 16);
        button.setPadding(paddingHorizontal, paddingVertical, 0, paddingVertical);
        return button;
    }

    /**
     * Confirms the abandon dialog; the dialog arguments are ignored and the order id goes to the
     * presenter with the confirmation handler.
     */
    private void onAbandonConfirmed(final DialogInterface dialog, final int which) {
        this.orderActions.abandonOrder(this, this.order.getId(), this.confirmationHandler);
    }

    private void onEditOrderConfirmed(final DialogInterface dialog, final int which) {
        EditOrderActivity.start(this, this.order);
    }

    /**
     * The Yes button of the first edit dialog shows the second, prebuilt dialog, whose OK button
     * opens the edit screen.
     */
    private void onEditBlockerConfirmed(final AlertMessage alertDialog, final DialogInterface dialog, final int which) {
        alertDialog.show(this);
    }

    /**
     * Closes the chooser, then submits the code as a QR code (isQrCode true).
     */
    private void onQrCodeTypeChosen(final DAlertDialog dialog, final String code, final Location location, final Integer addressId, final View it) {
        dialog.dismiss();
        submitCode(code, true, location, addressId);
    }


    /**
     * Same as the QR choice, but submits with isQrCode false.
     */
    private void onDigitsCodeTypeChosen(final DAlertDialog dialog, final String code, final Location location, final Integer addressId, final View it) {
        dialog.dismiss();
        submitCode(code, false, location, addressId);
    }


    private void openQiwiDownload(final DialogInterface dialog, final int which) {
        QiwiAppLauncher.INSTANCE.launch(this);
    }

    /**
     * A null address shows nothing. Contract orders get a plain OK popup with no timing. Other
     * orders compare the visit time with the courier finish time and show a late or on-time
     * dialog.
     */
    private void showAddressClosedDialog(final Address address) {
        if (address == null) {
            return;
        }
        if (this.order.isContractOrder()) {
            ContextUtilsKt.alert(
                    this,
                    AlertStyle.POPUP_DIALOG,
                    AlertIcon.Warning.INSTANCE,
                    null,
                    getString(R.string.address_closed_normally),
                    new AlertMessageOption(getString(R.string.ok), AlertMessageOption.Style.PRIMARY,
                            () -> Unit.INSTANCE
                    ),
                    null,
                    true,
                    () -> Unit.INSTANCE,
                    () -> Unit.INSTANCE
            );
            return;
        }
        // The arrival time is preferred, and the visited time is used only when there is no
        // arrival time.
        final AbstractInstant visitDateTime = address.getArrivalDateTime() != null ? address.getArrivalDateTime() : address.getVisitedDateTime();
        DateTime finishDateTime = address.getCourierFinishDateTime();
        if (finishDateTime == null) {
            // With no finish time set, lateness is measured against the current time.
            finishDateTime = new DateTime();
        }
        final boolean visitedLate = visitDateTime.isAfter(finishDateTime);

        String title;
        String subtitle;
        if (visitedLate && !this.order.isContractOrder()) {
            // Joda counts whole minutes and drops the rest, so +1 rounds up. For example, finish
            // at 10:00 and visit at 10:07:30 gives 7, shown as "8" followed by the min_short
            // string.
            final Minutes lateness = Minutes.minutesBetween(finishDateTime, visitDateTime);
            title = this.getString(R.string.address_closed_late_title);
            subtitle = this.getString(R.string.address_closed_late_subtitle, (lateness.getMinutes() + 1) + " " + this.getString(R.string.min_short));
        } else {
            title = this.getString(R.string.address_closed_in_time_title);
            subtitle = this.getString(R.string.address_closed_in_time_subtitle);
        }
        // The lateness flag chooses the dialog's look, and the title and subtitle were picked
        // above.
        final AddressLatenessDialog dialog = AddressLatenessDialog.Companion.newInstance(visitedLate, title, subtitle);

        dialog.show(getSupportFragmentManager(), "address_lateness_fragment");
    }

    /**
     * The positive button opens the QIWI app launcher, and the negative button only closes the
     * hint.
     */
    private void showQiwiPaymentHint() {

        final AlertDialogBuilder builder = new AlertDialogBuilder();
        builder.setTitle(this.getResources().getString(R.string.hint_header_qiwi_payment_on_order_complete));
        builder.setMessage(this.getResources().getString(R.string.hint_body_qiwi_payment_on_order_complete));
        builder.setCancelable(true);
        builder.setPositiveButton(this.getResources().getString(R.string.hint_button_download_qiwi), (dialog, which) -> openQiwiDownload(dialog, which));
        builder.setNegativeButton(this.getResources().getString(R.string.accept_button_text), null);
        builder.build().show(this);
    }

    /**
     * A null payment method or any method other than QIWI shows nothing.
     */
    public void showQiwiHintIfNeeded() {
        if (this.order.getPaymentMethod() != null) {
            if (this.order.getPaymentMethod() == Order.PaymentMethod.QIWI) {
                this.showQiwiPaymentHint();
            }
        }
    }

    @Override
    public void showProgress() {
    }

    /**
     * Called by clearOrder, updateTitle, showDefault, close and onSyncFinished.
     */
    protected abstract void reloadOrder();

    /**
     * Called by refreshOrderView, showOrderAddress, onSyncSucceeded and, after the draft purge, by
     * resetOrderAndRefresh.
     */
    protected abstract void redrawOrder();

    /**
     * Read once in onCreate, after injection, and stored in screenKey.
     */
    protected abstract String getScreenKey();

    @Override
    public void clearOrder() {
        reloadOrder();
    }

    @Override
    public void openAddress(final Address address) {
        showAddressClosedDialog(address);
        if (this.order == null) {
            this.finish();
        }
    }

    @Override
    public void onSyncFinished(final String orderId, final String status) {
        if (this.order != null && this.order.getId().equals(orderId)) {
            reloadOrder();
        }
    }

    @Override
    public void ensureOrderAssigned() {
        if (!this.actionManager.hasUnsyncedCheckin(this.order)) {
            actionManager.syncOrderActions(this.order);
        }
    }

    public void openInvisibleMileGallery(final String addressId) {
        // An address id that is not in the order throws a NullPointerException here instead of
        // launching the gallery.
        final Address address = Objects.requireNonNull(this.order.getAddress(addressId));
        InvisibleMileGalleryActivity.launch(this, address.getName(), address.getInvisibleMileHints());
    }

    public void onEditOrderClicked() {
        // The tap is tracked before any dialog is shown, so it is recorded even if the courier
        // then declines.
        Analytics.track(new OrderDetailsEditTapEvent(order.getId(), order.getType().toAnalyticsType()));

        // Built up front but not shown; the first dialog's Yes button shows it.
        final AlertMessage alertMessage2 = new AlertDialogBuilder()
                .setMessageRes(R.string.edit_order_blocker_2_message)
                .setPositiveButtonRes(R.string.ok, (dialog, which) -> onEditOrderConfirmed(dialog, which))
                .setNegativeButtonRes(R.string.cancel, null)
                .build();
        new AlertDialogBuilder()
                .setTitleRes(R.string.edit_order_blocker_1_title)
                .setMessageRes(R.string.edit_order_blocker_1_message)
                .setPositiveButtonRes(R.string.yes, (dialog, which) -> onEditBlockerConfirmed(alertMessage2, dialog, which))
                .setNegativeButtonRes(R.string.no, null)
                .build()
                .show(this);
    }

    public void showOrderOnMap() {
        ShowOnMapDialog.INSTANCE.showWholeRoute(this, mapProvider, mapSettings, OrderLinks.routeForOrder(this.order));
    }

    public void showAddressOnMap(final String addressId) {
        // An address id that is not in the order is ignored without any message.
        final Address address = this.order.getAddress(addressId);
        if (address != null) {
            ShowOnMapDialog.INSTANCE.showMapActionChoice(this, null, mapProvider, mapSettings, OrderLinks.pointForAddress(address));
        }
    }

    @Override
    public void updateTitle() {
        this.reloadOrder();
    }

    @Override
    public void finishScreen() {
        if (this.order == null) {
            this.finish();
        }
    }


    @Override
    public void showCodeTypeDialog(final String code, final Location location, final Integer addressId) {
        final RadioGroup codeTypeGroup = new RadioGroup(this);
        final Button plainCode = createCodeTypeButton(this, this.getResources().getString(R.string.code_type_digits), R.id.radioButtonCode);
        final Button qrCode = createCodeTypeButton(this, this.getResources().getString(R.string.code_type_qr), R.id.radioButtonQRCode);
        codeTypeGroup.addView(plainCode);
        codeTypeGroup.addView(qrCode);

        final DAlertDialog dialog = new DAlertDialog(this, new AlertDialogBuilder().setTitleRes(R.string.title_choose_code_type).build(), codeTypeGroup);
        dialog.show();
        final DAlertDialog finalDialog = dialog;
        qrCode.setOnClickListener((view) -> BaseOrderActivity.this.onQrCodeTypeChosen(finalDialog, code, location, addressId, view));
        plainCode.setOnClickListener((view) -> BaseOrderActivity.this.onDigitsCodeTypeChosen(finalDialog, code, location, addressId, view));
    }

    @Override
    public void showOrderAddress(final Order order, final Address address) {
        // The presenter shows the arrival result for the given order, which may not be this.order,
        // and then the screen redraws.
        orderActions.showPointArrivalResult(this, order, address);
        redrawOrder();
    }

    @Override
    public final void refreshOrderView() {
        redrawOrder();
    }

    @Override
    public void openSignatureScreen() {
        this.orderActions.takeCodPhoto(this);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (orderActions.onActivityResult(this, order, requestCode, resultCode, data)) {
            return;
        }

        if (requestCode == 110) {
            return;
        }

        AlertHelper.showTitledMessage(R.string.error, R.string.error_unknown);
    }

    @Override
    protected void onCreate(final Bundle igniton) {
        // The fields above are set by the activity's injector (BaseOrderActivityInjector and its subclass's) before anything reads them.
        AndroidInjection.inject(this);
        super.onCreate(igniton);
        this.screenKey = this.getScreenKey();
        this.courierWrapper = AuthorizationManager.getInstance().getCurrentCourier();
        if (this.courierWrapper != null) {
            this.actionManager = this.courierWrapper.getCurrentActionManager();
            if (this.order != null) {
                OrderNameFormatterKt.getDisplayName(this.order, stringResolver);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        this.authorizationManager3.addListener(this);
        if (this.actionManager != null) {
            this.actionManager.getListeners().addWeakListener(this);
        }
        this.orderActions.addWeakListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (this.actionManager != null) {
            this.actionManager.getListeners().removeListener(this);
        }
        this.authorizationManager3.removeListener(this);
        this.orderActions.removeListener(this);
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public void showAbandonDialog(final OrderAbandonState state) {
        Analytics.track(new OrderCancelButtonTapEvent(order.getId()));

        final boolean hasFine = state.getFee() != null && state.getFee() > 0.01;
        final boolean hasBan = state.getBanMinutes() != null && state.getBanMinutes() > 0;
        final String fine = hasFine ? MoneyFactory.parseMoney(state.getFee().toString()).getShortFormatString() : null;
        final String minutes = hasBan ? PluralStrings.formatCount(state.getBanMinutes(), R.string.minutes_1, R.string.minutes_2_4, R.string.minutes_5_0) : null;
        String dialogText = null;
        if (hasFine && hasBan) {
            dialogText = this.getString(R.string.abandon_order_dialog_message_fine_and_ban, minutes, fine);
        } else if (hasFine) {
            dialogText = this.getString(R.string.abandon_order_dialog_message_only_fine, fine);
        } else if (hasBan) {
            dialogText = this.getString(R.string.abandon_order_dialog_message_only_ban, minutes);
        }
        if (state.getStatus() == OrderAbandonStatus.CRITICAL && dialogText != null) {
            final AlertMessage alertMessage = new AlertDialogBuilder()
                    .setContent(AlertIcon.Info.INSTANCE)
                    .setTitleRes(R.string.abandon_order_dialog_title)
                    .setMessage(dialogText)
                    .setPositiveButtonRes(
                            R.string.abandon_order_dialog_confirm,
                            AlertMessageOption.Style.DANGER,
                            (dialog, which) -> onAbandonConfirmed(dialog, which)
                    )
                    .setNegativeButtonRes(R.string.abandon_order_dialog_cancel, null)
                    .build();

            new DAlertDialog(this, alertMessage).show();
        } else {
            this.orderActions.abandonOrder(this, order.getId(), this.confirmationHandler);
        }
    }

    @Override
    public void onSyncSucceeded(final String orderId, final String fromStatus, final Order newOrder, final boolean isResolvedOnServer) {
        if (newOrder != null && newOrder.getId().equals(orderId)) {
            redrawOrder();
        }
    }

    @Override
    public void showDefault() {
        reloadOrder();
    }

    @Override
    public void close() {
        reloadOrder();
    }

    @Override
    public void submitWithLocation(final String orderId, final String addressId, final String code, final Location location, final Integer overlayRes) {
        orderActions.openCheckinCamera(this, orderId, addressId, code, location, overlayRes);
    }

    @Override
    public void submitCheckInData(final String orderId, final String addressId, final String code, final String qrCode, final boolean qrScan, final boolean isMandatory, final Location location, final Integer overlayRes) {
        this.orderActions.openCheckinScreen(this, orderId, addressId, code, qrCode, qrScan, isMandatory, location, overlayRes);
    }

    @Override
    public void submitCode(final String code, final boolean isQrCode, final Location location, final Integer addressId) {
        this.orderActions.startCodeCheckin(this, order, code, isQrCode, location, addressId);
    }

    @Override
    public void openFinishScreen() {
        this.orderActions.takeBackpaymentPhoto(this);
    }

    @Override
    public void onSyncStarted(final String orderId, final String message) {
    }

    /**
     * Same sequence as openAddress: the dialog first, then finish only when there is no current
     * order.
     */
    public void onAddressClosed(final Address currentAddress) {
        this.showAddressClosedDialog(currentAddress);
        if (this.order == null) {
            this.finish();
        }
    }

    public void resetOrderAndRefresh() {
        // The purge is asynchronous, and the redraw is delivered on the main-thread scheduler.
        // cachedOrder is cleared right after subscribing, not inside the callback.
        draftStorage.purgeOrder(screenKey).observeOn(Schedulers.getMainThreadScheduler()).subscribe(this::redrawOrder);
        cachedOrder = null;
    }
}
