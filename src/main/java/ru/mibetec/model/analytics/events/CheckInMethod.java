/*
 * Six check-in method values defined in the analytics events package.
 */
package ru.mibetec.model.analytics.events;

public enum CheckInMethod {

    PLACE_PHOTO,
    SIGNATURE,
    CODE,
    QR_CODE,
    BACK_PAYMENT,
    COD
}
