/*
 * Lists the actions an order screen exposes for check-in codes, photos, abandoning, COD choices
 * and redraws. BaseOrderActivity implements all of them except the two COD callbacks, which its
 * concrete subclasses must provide.
 */
package com.zenberel.delivery.ui.orders;

import android.location.Location;

import com.zenberel.delivery.model.cod.CodPayment;

import ru.mibetec.base.model.phone.PhoneNumber;
import ru.mibetec.model.order.local.OrderAbandonState;

public interface OrderScreenCallbacks {
    void ensureOrderAssigned();

    /**
     * In BaseOrderActivity, this shows a digits-or-QR chooser, and the choice then calls
     * submitCode.
     */
    void showCodeTypeDialog(final String code, final Location location, final Integer addressId);

    void submitCode( final String code, final boolean isQrCode, final Location location, final Integer addressId);

    void openSignatureScreen();

    /**
     * BaseOrderActivity receives the sixth argument as isMandatory and passes it on to
     * openCheckinScreen.
     */
    void submitCheckInData(final String orderId, final String addressId, final String code, final String qrCode, final boolean qrScan, final boolean needPhoto, final Location location, final Integer overlayRes);

    void openFinishScreen();

    void showAbandonDialog(final OrderAbandonState state);

    void onCodLinkChosen(final CodPayment.Link link, final PhoneNumber contactsNumber);

    void onCodCardChosen(final CodPayment.Card card, final Integer cardConfigurationId);

    void submitWithLocation(final String orderId, final String addressId, final String code, final Location location, final Integer overlayRes);

    /**
     * Declared final in BaseOrderActivity, where it only calls redrawOrder.
     */
    void refreshOrderView();
}
