// Stand-in for com.google.android.gms.maps.OnMapReadyCallback (Play Services maps, not served).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);
}
