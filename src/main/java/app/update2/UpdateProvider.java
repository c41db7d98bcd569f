package app.update2;

import app.update.UpdateInfoBase;
import io.reactivex.Single;

/**
 * A store (Google Play, Huawei AppGallery) that tells which version of the app it offers.
 */
public interface UpdateProvider<T extends UpdateInfoBase> {
    Single<T> getUpdateInfo();
}
