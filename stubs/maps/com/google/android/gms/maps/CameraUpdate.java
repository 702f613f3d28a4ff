/*
 * Stand-in for Google Play services (a map needs them on a device to draw). Plain replacement of
 * the members the app calls; see stubs/maps/com/google/android/gms/maps/GoogleMap.java.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/** A move of the camera: to a target (null keeps the current one) and a zoom level. */
public class CameraUpdate {
    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
