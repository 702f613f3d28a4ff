/*
 * Stand-in for Google Maps and Play services: a map needs Google Play services on a device to
 * draw, and neither can be had here. It draws nothing; it keeps what the app puts on the map (the
 * markers, the camera, the listeners and the info window adapter), opens info windows the way the
 * map does (asks the adapter, then measures and lays the window out), maps positions to screen
 * points with a Mercator projection, and hands a long press on its MapView to the long-click
 * listener. getMarkers and getInfoWindow show what a device would draw.
 */
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng latLng);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final View mapView;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2);
    private OnMapLongClickListener longClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private Marker infoWindowMarker;
    private View infoWindow;

    GoogleMap(View mapView) {
        this.mapView = mapView;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        this.longClickListener = listener;
    }

    void longClick(LatLng latLng) {
        if (longClickListener != null) {
            longClickListener.onMapLongClick(latLng);
        }
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void moveCamera(CameraUpdate update) {
        camera = new CameraPosition(update.target != null ? update.target : camera.target, update.zoom);
    }

    /** The stand-in moves at once, then reports the animation finished. */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) {
            callback.onFinish();
        }
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(camera, mapView.getWidth(), mapView.getHeight());
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    public void clear() {
        markers.clear();
        hideInfoWindow();
    }

    /** The markers on the map, in the order they were added. */
    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    /** The info window on show, or null. */
    public View getInfoWindow() {
        return infoWindow;
    }

    public void removeMarker(Marker marker) {
        markers.remove(marker);
        if (marker == infoWindowMarker) {
            hideInfoWindow();
        }
    }

    /** One info window at a time, as on the map: a new one replaces the one on show. */
    public void showInfoWindow(Marker marker) {
        if (!markers.contains(marker)) {
            return;
        }
        View window = null;
        if (infoWindowAdapter != null) {
            window = infoWindowAdapter.getInfoWindow(marker);
            if (window == null) {
                // The contents are kept bare; Google Maps would put them in its default window
                // frame.
                window = infoWindowAdapter.getInfoContents(marker);
            }
        }
        // When both give null, Google Maps shows its default title window; here no window is kept,
        // though the marker counts as shown.
        if (window != null) {
            window.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            window.layout(0, 0, window.getMeasuredWidth(), window.getMeasuredHeight());
        }
        infoWindowMarker = marker;
        infoWindow = window;
    }

    public boolean isInfoWindowShown(Marker marker) {
        return marker == infoWindowMarker;
    }

    private void hideInfoWindow() {
        infoWindowMarker = null;
        infoWindow = null;
    }
}
