package daltatro;

import android.graphics.Bitmap;

import io.reactivex.Completable;
import io.reactivex.Single;
import photoupload.PhotoUploadResult;

import ru.mibetec.base.utils.AddressSelection;

/**
 * Both methods take the same two address selections and string; upload also takes the bitmap.
 */
public interface PhotoUploader {
  Completable prepare(AddressSelection selection, AddressSelection select1, String s);

  Single<PhotoUploadResult> upload(AddressSelection addressSelection, AddressSelection addressSelection1,
                                String s, Bitmap bitmap);
}
