/*
 * Turns order and address data into the text and flags an order screen shows: backpayment lines,
 * check-in hints, cash and buyout lines with styling, and address details. Lock and execution
 * rules are also decided here. getCheckInDescription relies on isAddressLocked, which in turn
 * relies on isLockedByManager. getAddressCheckInDescription and the get*Line methods unpack an
 * Address and Order into the plain-value builders. Every method is static and keeps no state.
 */
package com.zenberel.delivery.ui.orders;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;

import com.zenberel.delivery.model.ActionManager;

import java.math.BigDecimal;
import java.util.List;

import com.zenberel.delivery.localization.money.MoneyFactory;

import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils;
import ru.mibetec.base.model.country.Country;
import ru.mibetec.base.model.country.PrefsCountryProvider;
import ru.mibetec.base.utils.BigDecimalKt;
import ru.mibetec.model.order.local.Address;
import ru.mibetec.model.order.local.Order;

import vn.mibetec.R;

public class OrderAddressFormatter {
    /**
     * A null or empty amount gives an empty string instead of a half-filled label; the same holds
     * for the details below.
     */
    public static String formatBackpaymentAmount(Context context, String amount) {
        if (TextUtils.isEmpty(amount)) {
            return "";
        }
        return context.getString(R.string.backpayment_amount, amount);
    }

    public static String formatBackpaymentDetails(Context context, String details) {
        if (TextUtils.isEmpty(details)) {
            return "";
        }
        return context.getString(R.string.backpayment_details, details);
    }

    /**
     * Rules are tried in order: a lock message first, then no hint for an active order, then a
     * hint for an unfinished address by its check-in method. Every other case gives null.
     */
    public static String getCheckInDescription(
            final Context context,
            final ActionManager actionManager,
            final List<Address.CheckInMethod> checkinMethods,
            final boolean isOrderActive,
            final boolean isAddressFinished,
            final String orderId,
            final String addressId,
            final boolean isExecutionStarted,
            final boolean isContracted,
            final boolean isStartPointExecutionAllowed
    ) {
        if (isAddressLocked(actionManager, isOrderActive, isExecutionStarted, orderId, addressId, isContracted, isStartPointExecutionAllowed)) {
            // A code check-in method wins over the contract rules when choosing the lock text.
            if (checkinMethods.contains(Address.CheckInMethod.CODE)) {
                return context.getString(R.string.address_with_code_lock_description);
            }
            // If this is contract order, start point is not allowed, and execution is not started
            // we can't enable execution.
            // We have two possible locks for the current start point,
            // either not allowed, or not started
            if (isContracted && !isStartPointExecutionAllowed) {
                // A contract address that is not allowed to execute gets the contract lock text
                // only before execution starts; after that it gets no text.
                if (!isExecutionStarted) {
                    return context.getString(R.string.address_contract_lock_description);
                } else {
                    return null;
                }
            }
            return context.getString(R.string.address_lock_description);
        }
        // An active order that is not locked gets no hint.
        if (isOrderActive) {
            return null;
        }
        if (!isAddressFinished) {
            // An address with both photo and code methods gets the photo/signature text, because
            // that check comes first.
            if (checkinMethods.contains(Address.CheckInMethod.SIGNATURE) || checkinMethods.contains(Address.CheckInMethod.PHOTO)) {
                return context.getString(R.string.address_photo_signature_description);
            }
            if (checkinMethods.contains(Address.CheckInMethod.CODE) || checkinMethods.contains(Address.CheckInMethod.QR_CODE)) {
                return context.getString(R.string.address_code_description);
            }
        }
        return null;
    }

    public static String getAddressCheckInDescription(final Context context,
                                                      final ActionManager actionManager,
                                                      final Address address,
                                                      final Order order) {
        return OrderAddressFormatter.getCheckInDescription(
                context, actionManager,
                address.getCheckInMethods(),
                order.getType() == Order.Type.ACTIVE,
                address.isFinished(),
                order.getId(), address.getId(),
                address.isExecutionStarted(),
                order.isContractOrder(),
                address.isStartPointExecutionAllowed()
        );
    }

    /**
     * Returns null, not an empty span, when there is no amount text, so callers can hide the line.
     */
    public static SpannableString buildBuyoutAmountLine(Context context, String amountText) {
        if (!TextUtils.isEmpty(amountText)) {
            final String label = context.getString(R.string.buyout_amount);
            return joinWithBoldLabel(label, amountText);
        }
        return null;
    }

    public static SpannableString getBuyoutAmountLine(Context context, Address address, CurrencyFormatUtils currencyFormatUtils) {
        // compareTo ignores scale, so 0 and 0.00 both count as zero and give no line.
        final String amountText =
                address.getBuyoutAmount().compareTo(BigDecimal.ZERO) == 0
                        ? null
                        : currencyFormatUtils.formatAmount(address.getBuyoutAmount());
        return buildBuyoutAmountLine(context, amountText);
    }

    public static String getCodPhotoText(Context context, BigDecimal buyoutAmount) {
        // Formats through MoneyFactory's short format, unlike the buyout and taking lines, which
        // use CurrencyFormatUtils.
        final String amount = MoneyFactory.parseMoney(buyoutAmount.toString()).getShortFormatString();
        return context.getString(R.string.cod_photo, amount);
    }

    /**
     * Parts come in the order entrance, intercom, floor, apartment, each as its label plus ":  "
     * plus the value, separated by ", ". The note goes on a new line. For example, entrance "2",
     * floor "5" and note "Ring" give entrance label, ":  2, ", floor label, ":  5", a newline and
     * "Ring". When the fallback country is BR, the apartment label is followed by two spaces and
     * no colon.
     */
    public static String buildAddressDetails(Context context, String floor, String apartment, String entrance, String intercomCode, String note) {
        final StringBuilder addressDetails = new StringBuilder();
        if (!TextUtils.isEmpty(entrance)) {
            if (addressDetails.length() != 0) {
                addressDetails.append(", ");
            }
            addressDetails.append(context.getString(R.string.entrance_number));
            addressDetails.append(":  ");
            addressDetails.append(entrance);
        }
        if (!TextUtils.isEmpty(intercomCode)) {
            if (addressDetails.length() != 0) {
                addressDetails.append(", ");
            }
            addressDetails.append(context.getString(R.string.intercom_code));
            addressDetails.append(":  ");
            addressDetails.append(intercomCode);
        }
        if (!TextUtils.isEmpty(floor)) {
            if (addressDetails.length() != 0) {
                addressDetails.append(", ");
            }
            addressDetails.append(context.getString(R.string.floor_number));
            addressDetails.append(":  ");
            addressDetails.append(floor);
        }
        if (!TextUtils.isEmpty(apartment)) {
            if (addressDetails.length() != 0) {
                addressDetails.append(", ");
            }
            addressDetails.append(context.getString(R.string.apartment_number));
            if (PrefsCountryProvider.getProvider().getFallbackCountry() == Country.BR) {
                addressDetails.append("  ");
            } else {
                addressDetails.append(":  ");
            }
            addressDetails.append(apartment);
        }
        if (!TextUtils.isEmpty(note)) {
            if (addressDetails.length() != 0) {
                addressDetails.append("\n");
            }
            addressDetails.append(note);
        }

        return addressDetails.toString();
    }

    public static SpannableString buildTakingAmountLine(Context context, String amountText) {
        if (!TextUtils.isEmpty(amountText)) {
            final String label = context.getString(R.string.taking_amount);
            return joinWithBoldLabel(label, amountText);
        }
        return null;
    }

    /**
     * The address's own taking amount is used when it is positive. Otherwise the order's client
     * payment is used, but only if the order taking is zero, the payment is collected at this
     * address and the payment is positive; in all other cases there is no line. For example,
     * address 0, order taking 0, payment here and 500 gives a line for 500.
     */
    public static SpannableString getTakingAmountLine(Context context, Order order, Address address, CurrencyFormatUtils currencyFormatUtils) {
        BigDecimal addressTakingAmount = address.getTakingAmount();
        final BigDecimal orderPaymentAmount = order.getDetailCurrencyFromClient();
        if (!BigDecimalKt.isPositiveValue(addressTakingAmount)) {
            // Fall back to the order payment when it is collected at this address
            if (BigDecimalKt.isZero(order.getTaking()) &&
                    address.isOrderPaymentHere() &&
                    BigDecimalKt.isPositiveValue(orderPaymentAmount)) {
                addressTakingAmount = orderPaymentAmount;
            } else {
                addressTakingAmount = null;
            }
        }

        String amountText = null;
        // The null check covers the fallback case where neither amount applies.
        if (addressTakingAmount != null && BigDecimalKt.isPositive(addressTakingAmount)) {
            amountText = currencyFormatUtils.formatAmount(addressTakingAmount);
        }
        return buildTakingAmountLine(context, amountText);
    }

    /**
     * Joins the two strings with one space. The bold span runs from label.length() to the end, so
     * the space and the text are bold and the label is not. For example, "Cash" and "100" give
     * "Cash 100", with indices 4 to 8 in bold.
     */
    public static SpannableString joinWithBoldLabel(String label, String text) {
        SpannableString result = new SpannableString(TextUtils.join(" ", new String[]{label, text}));
        result.setSpan(new StyleSpan(Typeface.BOLD), label.length(), result.length(), 0);
        return result;
    }

    public static boolean isLockedByManager(final ActionManager actionManager, final boolean isOrderActive, final String orderId, final String addressId) {
        // A pending action counts only while the order is active; an inactive order is never
        // locked by the manager.
        return isOrderActive && actionManager.hasPendingAction(orderId, addressId);
    }

    public static boolean isAddressLocked(final ActionManager actionManager, final boolean isOrderActive, final boolean isExecutionStarted, final String orderId, final String addressId, final boolean isContracted, boolean isExecutionAllowed) {
        // Locked when a contract address is not allowed to execute, or when the order is active,
        // execution has not started and no action is pending. A pending action therefore removes
        // the second kind of lock.
        final boolean isBlockedByForCorpOrder = isContracted && !isExecutionAllowed;
        return isBlockedByForCorpOrder ||
                (
                        !isLockedByManager(actionManager, isOrderActive, orderId, addressId) && isOrderActive && !isExecutionStarted
                );
    }

    public static boolean canStartExecution(boolean isActiveOrder, boolean isAddressFinished, boolean isContracted, boolean isUploadingPhoto, boolean hasCheckinMethodPhoto, boolean isSpecial, boolean hasCheckinMethodCode, boolean isExecutionStarted, boolean isStartPointExecutionAllowed) {
        // Once execution has started, only the allowed flag and the photo upload matter. Before
        // that, the start-point allowed flag is not read at all.
        if (isExecutionStarted) {
            return isStartPointExecutionAllowed && !isUploadingPhoto;
        }
        if (!isActiveOrder) {
            return false;
        }
        if (isAddressFinished) {
            return false;
        }

        // A contract address needs no check-in method, but a special one can't start. Other
        // addresses need a photo or code method, and any upload in progress blocks both.
        if (isContracted) {
            return !isUploadingPhoto && !isSpecial;
        } else {
            return !isUploadingPhoto && (hasCheckinMethodPhoto || hasCheckinMethodCode);
        }
    }
}
