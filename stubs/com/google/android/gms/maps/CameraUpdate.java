// Stand-in for com.google.android.gms.maps.CameraUpdate (Play Services maps, not served): a change of the camera.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public interface CameraUpdate {
    CameraPosition apply(CameraPosition current);
}
