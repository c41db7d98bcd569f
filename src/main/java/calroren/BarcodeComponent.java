package calroren;

import fl.n_2;
import ordercancel.CancelledOrder;

/**
 * Exposes a supplier typed over CancelledOrder and an inject method taking one.
 */
public interface BarcodeComponent {
    n_2<CancelledOrder> getSupplier();

    void inject(CancelledOrder cancelledOrder);
}
