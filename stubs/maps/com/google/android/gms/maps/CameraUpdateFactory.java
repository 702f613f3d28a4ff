/*
 * Stand-in for Google Play services (a map needs them on a device to draw). Plain replacement of
 * the members the app calls; see stubs/maps/com/google/android/gms/maps/GoogleMap.java.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public class CameraUpdateFactory {
    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(latLng, zoom);
    }

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(null, zoom);
    }
}
