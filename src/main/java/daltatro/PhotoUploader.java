package daltatro;

import android.graphics.Bitmap;

import fl.a_2;
import fl.s_2;

import photoupload.PhotoUploadResult;

import ru.mibetec.base.utils.AddressSelection;

/**
 * Both methods take the same two address selections and string; upload also takes the bitmap.
 */
public interface PhotoUploader {
  a_2 prepare(AddressSelection selection, AddressSelection select1, String s);

  s_2<PhotoUploadResult> upload(AddressSelection addressSelection, AddressSelection addressSelection1,
                                String s, Bitmap bitmap);
}
