/*
 * Pairs an Observable source of CancelledOrder values with a method that accepts one.
 */
package calroren;

import io.reactivex.Observable;
import ordercancel.CancelledOrder;

public interface CancellationMessageProvider {
    Observable<CancelledOrder> getSupplier();

    void inject(CancelledOrder cancelledOrder);
}
