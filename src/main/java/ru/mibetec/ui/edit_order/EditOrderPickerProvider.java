package ru.mibetec.ui.edit_order;

import java.util.Date;

import kotlin.Unit;

import l5.n_2;

import ru.mibetec.base.utils.AddressSelection;
import ru.mibetec.model.shared.AddressSelectionMode;

import vl.p_2;

/**
 * Date range and address pickers for the edit order screen; results go to the given callback.
 */
public interface EditOrderPickerProvider {

  /**
   * Results arrive only through callback, not the return value. The callback takes the start date
   * first, then the end date.
   */
  n_2 pickDateRange(
      Date startDate,
      Date endDate,
      p_2<? super Date, ? super Date, Unit> callback
  );

  /**
   * The callback gets a String, then the AddressSelection.
   */
  n_2 pickAddress(
      String positionHash,
      String addressId,
      AddressSelectionMode mode,
      String suggestedAddress,
      p_2<? super String, ? super AddressSelection, Unit> callback
  );
}
