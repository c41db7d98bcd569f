/*
 * Client-side Binder proxy for the advertising identifier interface: each method builds a request
 * parcel stamped with the interface token, sends it through RemoteProxy with a fixed transaction
 * code, reads the reply and then recycles it.
 */
package advertising.identifier;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdvertisingIdProxy extends RemoteProxy implements AdvertisingIdService {
  AdvertisingIdProxy(IBinder remote) {
    super(remote, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
  }

  @Override
  public final boolean isLimitAdTrackingEnabled(boolean trackingEnabled) throws RemoteException {
    Parcel request = obtainRequestParcel();
    ParcelHelper.writeBoolean(request, trackingEnabled);
    Parcel result = transactAndReadParcel(2, request);
    boolean networkEnabled = ParcelHelper.readBoolean(result);
    result.recycle();
    return networkEnabled;
  }

  @Override
  public final String getId() throws RemoteException {
    // Nothing is written after the interface token; the reply carries only the identifier string.
    Parcel result = transactAndReadParcel(1, obtainRequestParcel());
    String id = result.readString();
    result.recycle();
    return id;
  }
}
