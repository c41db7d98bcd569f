/*
 * Base for Binder proxies: holds the remote binder and the interface descriptor, stamps each
 * request parcel with that descriptor and runs a two-way transaction (flags 0) whose reply parcel
 * goes back to the caller.
 */
package advertising.identifier;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteProxy implements IInterface {
  private final IBinder binder;
  private final String descriptor;

  protected RemoteProxy(IBinder remote, String interfaceDescriptor) {
    binder = remote;
    descriptor = interfaceDescriptor;
  }

  @Override
  public IBinder asBinder() {
    return binder;
  }

  protected final Parcel obtainRequestParcel() {
    Parcel obtained = Parcel.obtain();
    obtained.writeInterfaceToken(descriptor);
    return obtained;
  }

  /**
   * The request is recycled in every case, so callers must not touch it afterwards; on success the
   * caller owns the reply and must recycle it, and readException rethrows any exception the remote
   * side wrote into it.
   */
  protected final Parcel transactAndReadParcel(int requestType, Parcel request) throws RemoteException {
    Parcel result = Parcel.obtain();
    try {
      binder.transact(requestType, request, result, 0);
      result.readException();
    } catch (RuntimeException e) {
      result.recycle();
      throw e;
    } finally {
      request.recycle();
    }

    return result;
  }
}
