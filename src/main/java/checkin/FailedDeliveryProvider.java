package checkin;

import android.location.Location;

import io.reactivex.Single;
import returnaddress.CheckinIssue;

import returnaddress.ReturnAddress;

import java.math.BigDecimal;
import java.util.List;

import ru.mibetec.model.order.local.Address;

/**
 * Loads check-in issues for an address and reports an order as failed to deliver there (fail-delivery).
 */
public interface FailedDeliveryProvider {
    public Single<List<CheckinIssue>> loadOptions(Address address);
    public io.reactivex.Completable failDelivery(String orderId, String addressId, CheckinIssue checkinIssue, Location location, ReturnAddress returnAddress, BigDecimal collectionAmount);
}
