package advertising.identifier;

import android.os.Parcel;

/**
 * Reads and writes values of binder calls in the form both sides use: a boolean is an int, 1 or 0.
 */
final class ParcelHelper {
    private ParcelHelper() {
    }

    static void writeBoolean(Parcel parcel, boolean value) {
        parcel.writeInt(value ? 1 : 0);
    }

    static boolean readBoolean(Parcel parcel) {
        return parcel.readInt() != 0;
    }
}
