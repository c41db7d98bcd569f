package checkin;

import android.location.Location;

import io.reactivex.Single;
import returnaddress.CheckinIssue;

import returnaddress.ReturnAddress;

import java.math.BigDecimal;
import java.util.List;

import ru.mibetec.model.order.local.Address;

/**
 * Loads check-in issues for an address and runs a calculation for one order.
 */
public interface OrderCalculator {
    public Single<List<CheckinIssue>> loadOptions(Address address);
    public io.reactivex.Completable calculate(String orderId, String orderStatus, CheckinIssue issue, Location location, ReturnAddress address, BigDecimal distance);
}
