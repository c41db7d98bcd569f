// Stand-in for com.google.android.gms.maps.GoogleMap (Play Services maps, a renderer not rebuilt): it draws
// nothing, and keeps the camera, markers, polygons and polylines the app puts on it, calling its listeners
// (the camera's once its view is laid out; the markers' on a tap on a marker's icon).
package com.google.android.gms.maps;

import android.location.Location;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    static final float MIN_ZOOM = 2f, MAX_ZOOM = 21f;

    public interface OnCameraIdleListener { void onCameraIdle(); }

    public interface OnCameraMoveListener { void onCameraMove(); }

    public interface OnMarkerClickListener { boolean onMarkerClick(Marker marker); }

    public final List<Marker> markers = new ArrayList<>();
    public final List<PolygonOptions> polygons = new ArrayList<>();
    public final List<PolylineOptions> polylines = new ArrayList<>();
    private final View view;
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM);
    private boolean myLocationEnabled;
    private OnCameraIdleListener idleListener;
    private OnCameraMoveListener moveListener;
    private OnMarkerClickListener markerClickListener;

    GoogleMap(View view) {
        this.view = view;
        // a tap on a marker's icon goes to the marker listener, the marker added last first, as on the real map
        view.setOnTouchListener((v, event) -> {
            if (event.getActionMasked() != MotionEvent.ACTION_UP || markerClickListener == null) return true;
            for (int i = markers.size() - 1; i >= 0; i--) {
                Marker marker = markers.get(i);
                if (marker.isDrawnAt(getProjection().toScreenLocation(marker.getPosition()), event.getX(), event.getY())) {
                    markerClickListener.onMarkerClick(marker);
                    break;
                }
            }
            return true;
        });
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(markers, options);
        markers.add(marker);
        return marker;
    }

    public void addPolygon(PolygonOptions options) { polygons.add(options); }

    public void addPolyline(PolylineOptions options) { polylines.add(options); }

    public void animateCamera(CameraUpdate update) { moveCamera(update); }

    public void moveCamera(CameraUpdate update) {
        camera = update.apply(camera);
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            callCameraListeners();
        } else {
            // as on the real map, the listeners hear of it once the view is laid out and gives a projection
            view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (view.getWidth() == 0 || view.getHeight() == 0) return;
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    callCameraListeners();
                }
            });
        }
    }

    private void callCameraListeners() {
        if (moveListener != null) moveListener.onCameraMove();
        if (idleListener != null) idleListener.onCameraIdle();
    }

    public void clear() {
        markers.clear();
        polygons.clear();
        polylines.clear();
    }

    public CameraPosition getCameraPosition() { return camera; }

    /** No device location reaches this stand-in, so there is none to give. */
    public Location getMyLocation() { return null; }

    public Projection getProjection() { return new Projection(camera, view.getWidth(), view.getHeight()); }

    public UiSettings getUiSettings() { return uiSettings; }

    public void setMyLocationEnabled(boolean enabled) { myLocationEnabled = enabled; }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) { idleListener = listener; }

    public void setOnCameraMoveListener(OnCameraMoveListener listener) { moveListener = listener; }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) { markerClickListener = listener; }

    public void setPadding(int left, int top, int right, int bottom) {}

}
