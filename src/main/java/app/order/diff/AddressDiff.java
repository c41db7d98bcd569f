/*
 * Compares two snapshots of a delivery address field by field in a single constructor pass and
 * stores each result as an immutable flag. If either snapshot is null, every flag is true, so a
 * missing side reads as a full change. hasChanges folds most flags into one answer, while buyout,
 * contactless and taking-amount-value changes are exposed only through their own getters.
 */
package app.order.diff;

import android.text.TextUtils;

import java.util.Objects;

import ru.mibetec.model.order.local.Address;

/**
 * Сравнивает значения полей адреса в 2 забора данных
 */
public class AddressDiff {

  private final boolean isWeightChanged;
  private final boolean isTimeChanged;
  private final boolean isNoteChanged;
  private final boolean isNameChanged;
  private final boolean isPersonOrPhoneChanged;
  private final boolean isPayingChanged;
  private final boolean isTakingAmountChanged;
  private final boolean isClientChanged;
  private final boolean isSubwayChanged;
  private final boolean isMeetingTypeChanged;
  private final boolean isTakingAmountValueChanged;
  private final boolean isBuyoutChanged;
  private final boolean isContactlessChanged;

  public AddressDiff(Address addressBefore, Address addressAfter) {
    // Checked first so the comparisons below never dereference a null address, since each flag
    // short-circuits to true on it.
    boolean isNull = (addressBefore == null || addressAfter == null);

    // Null-safe compare: both null means unchanged; before set and after different or null means
    // changed, e.g. before 10:00 and after null gives true; before null and after set also gives
    // true.
    boolean isStartDateTimeChanged = !isNull
        && (
        (addressBefore.getCourierStartDateTime() != null
            && !addressBefore.getCourierStartDateTime()
            .equals(addressAfter.getCourierStartDateTime()))
            || (addressBefore.getCourierStartDateTime() == null
            && addressAfter.getCourierStartDateTime() != null));

    // Same rule as the start time, applied to the finish time.
    boolean isFinishDateTimeChanged = !isNull
        && (
        (addressBefore.getCourierFinishDateTime() != null
            && !addressBefore.getCourierFinishDateTime()
            .equals(addressAfter.getCourierFinishDateTime()))
            || (addressBefore.getCourierFinishDateTime() == null
            && addressAfter.getCourierFinishDateTime() != null));

    // Start and finish are reported together as one time change.
    isTimeChanged = isNull || isStartDateTimeChanged || isFinishDateTimeChanged;

    // TextUtils.equals treats two nulls as equal and a null against a value as different.
    isNameChanged = isNull || !TextUtils.equals(addressBefore.getName(), addressAfter.getName());

    isWeightChanged =
        isNull || (addressBefore.getWeight() != addressAfter.getWeight());

    isPersonOrPhoneChanged = isNull ||
        !TextUtils.equals(addressBefore.getPerson(), addressAfter.getPerson())
        || !Objects.equals(addressBefore.getPhone(), addressAfter.getPhone());

    isNoteChanged =
        isNull || !TextUtils.equals(addressBefore.getNote(), addressAfter.getNote());

    isPayingChanged =
        isNull || (addressBefore.isPaying() != addressAfter.isPaying());

    // Calls equals on the earlier amount, so a null taking amount on addressBefore throws
    // NullPointerException; isTakingAmountValueChanged compares the same values with
    // Objects.equals.
    isTakingAmountChanged =
        isNull || !addressBefore.getTakingAmount().equals(addressAfter.getTakingAmount());

    isClientChanged =
        isNull || (addressBefore.isClient() != addressAfter.isClient());

    // A change of the address name also counts as a subway change, as do station name, subway
    // presence and walk distance.
    isSubwayChanged = isNull
        || (addressBefore.hasSubwayInformation() != addressAfter.hasSubwayInformation())
        || (!TextUtils
        .equals(addressBefore.getSubwayStationName(), addressAfter.getSubwayStationName()))
        || (!TextUtils.equals(addressBefore.getName(), addressAfter.getName()))
        || (addressBefore.getSubwayWalkDistance() != addressAfter.getSubwayWalkDistance());

    // Meeting types are compared by identity with !=.
    isMeetingTypeChanged = isNull ||
        addressBefore.getMeetingType() != addressAfter.getMeetingType();

    isTakingAmountValueChanged = isNull || !Objects.equals(addressBefore.getTakingAmount(),
        addressAfter.getTakingAmount());

    isBuyoutChanged = isNull || !Objects.equals(addressBefore.getBuyoutAmount(),
        addressAfter.getBuyoutAmount());

    // Reads the isContactlessDelivery field directly rather than through a getter; Objects.equals
    // handles null values.
    isContactlessChanged = isNull || !Objects.equals(addressBefore.isContactlessDelivery,
        addressAfter.isContactlessDelivery);
  }

  /**
   * Изменился вес или комментарий по адресу
   */
  public boolean isWeightOrNoteChanged() {
    // True when either the weight or the note differs, or when either address was null.
    return isWeightChanged || isNoteChanged;
  }

  /**
   * Есть ли изменения
   */
  public boolean hasChanges() {
    // Aggregates ten of the flags; buyout, contactless and taking-amount-value changes are not
    // part of this check.
    return isTimeChanged || isNameChanged || isWeightChanged
        || isPersonOrPhoneChanged || isNoteChanged || isPayingChanged || isTakingAmountChanged
        || isClientChanged || isSubwayChanged || isMeetingTypeChanged;
  }

  public boolean isBuyoutChanged() {
    return isBuyoutChanged;
  }

  public boolean isPersonOrPhoneChanged() {
    return isPersonOrPhoneChanged;
  }

  public boolean isContactlessChanged() {
    return isContactlessChanged;
  }

  public boolean isTimeChanged() {
    return isTimeChanged;
  }

  public boolean isSubwayChanged() {
    return isSubwayChanged;
  }

  public boolean isMeetingTypeChanged() {
    return isMeetingTypeChanged;
  }

  public boolean isTakingAmountValueChanged() {
    return isTakingAmountValueChanged;
  }
}
