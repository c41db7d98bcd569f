package ru.mibetec.ui.edit_order;

import java.util.Date;

import kotlin.Unit;

import com.github.terrakok.cicerone.Screen;

import ru.mibetec.base.utils.GeoLocation;
import ru.mibetec.model.shared.AddressSelectionMode;

import kotlin.jvm.functions.Function2;

/**
 * Date range and address pickers for the edit order screen; results go to the given callback.
 */
public interface EditOrderPickerProvider {

  /**
   * Results arrive only through callback, not the return value. The callback takes the start date
   * first, then the end date.
   */
  Screen pickDateRange(
      Date startDate,
      Date endDate,
      Function2<? super Date, ? super Date, Unit> callback
  );

  /**
   * The callback gets a String, then the GeoLocation.
   */
  Screen pickAddress(
      String positionHash,
      String addressId,
      AddressSelectionMode mode,
      String suggestedAddress,
      Function2<? super String, ? super GeoLocation, Unit> callback
  );
}
