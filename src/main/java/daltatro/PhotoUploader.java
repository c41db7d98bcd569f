package daltatro;

import android.graphics.Bitmap;

import io.reactivex.Completable;
import io.reactivex.Single;

import ru.mibetec.base.utils.GeoLocation;
import zensaro.model.EarlyCheckinResult;

/**
 * Both methods take the courier's and the address's locations and the address; addContractPoint also takes the photo.
 */
public interface PhotoUploader {
  Completable validateAddress(GeoLocation courierLocation, GeoLocation addressLocation, String address);

  Single<EarlyCheckinResult> addContractPoint(GeoLocation courierLocation, GeoLocation addressLocation,
                                String address, Bitmap photo);
}
