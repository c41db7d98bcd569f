/*
 * Server-side base for Binder calls. The constructor registers this object under the descriptor,
 * and onTransact screens each incoming call before handing it to dispatchTransact, which
 * subclasses override for their own codes.
 */
package app.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteStub extends Binder implements IInterface {
    protected RemoteStub(String descriptor) {
        this.attachInterface(this, descriptor);
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean handled = false;
        // Codes above 0xffffff lie outside the user call range and go to Binder's built-in
        // handling. User codes must first carry the matching interface token, or enforceInterface
        // throws. A system code that super does not handle still reaches dispatchTransact.
        if (code > 0xffffff) {
            handled = super.onTransact(code, data, reply, flags);
        } else {
            data.enforceInterface(getInterfaceDescriptor());
        }
        return handled || dispatchTransact(code, data, reply, flags);
    }

    // Subclasses handle their own transaction codes here.
    protected boolean dispatchTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        throw null;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
