/*
 * Client-side base for Binder calls to a remote interface. A subclass takes a parcel from
 * obtainRequestParcel, which already holds the interface token, and appends its arguments. It then
 * passes the parcel to transactAndCheck, which sends it synchronously, rethrows any exception the
 * remote side wrote into the reply and recycles both parcels.
 */
package app.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteProxy implements IInterface {
    private final IBinder remote;
    private final String descriptor;

    @Override
    public IBinder asBinder() {
        return remote;
    }

    protected RemoteProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    final protected Parcel obtainRequestParcel() {
        Parcel request = Parcel.obtain();
        request.writeInterfaceToken(descriptor);
        return request;
    }

    /**
     * The request is recycled here, so callers must not touch it afterwards. The reply is
     * discarded, so this fits only calls that return no value.
     */
    final protected void transactAndCheck(int code, Parcel request) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, request, reply, 0);
            reply.readException();
        } finally {
            request.recycle();
            reply.recycle();
        }
    }
}
