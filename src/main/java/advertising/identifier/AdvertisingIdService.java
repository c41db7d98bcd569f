/*
 * Binder interface for reading the advertising identifier and the limit-ad-tracking flag from a
 * remote service.
 */
package advertising.identifier;

import android.os.IInterface;
import android.os.RemoteException;

public interface AdvertisingIdService extends IInterface {
    String getId() throws RemoteException;

    boolean isLimitAdTrackingEnabled(boolean trackingEnabled) throws RemoteException;
}
