/*
 * Stand-in for Google Play services (a map needs them on a device to draw). Plain replacement of
 * the members the app calls; see stubs/maps/com/google/android/gms/maps/GoogleMap.java.
 */
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/** Web Mercator: the world is 256 * 2^zoom pixels wide, the camera target at the view's centre. */
public class Projection {
    private final CameraPosition camera;
    private final int width;
    private final int height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    public Point toScreenLocation(LatLng latLng) {
        double scale = worldSize();
        return new Point(
                (int) Math.round((x(latLng.longitude) - x(camera.target.longitude)) * scale + width / 2.0),
                (int) Math.round((y(latLng.latitude) - y(camera.target.latitude)) * scale + height / 2.0));
    }

    public LatLng fromScreenLocation(Point point) {
        double scale = worldSize();
        double x = x(camera.target.longitude) + (point.x - width / 2.0) / scale;
        double y = y(camera.target.latitude) + (point.y - height / 2.0) / scale;
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y)))), x * 360 - 180);
    }

    private double worldSize() {
        return 256 * Math.pow(2, camera.zoom);
    }

    private static double x(double longitude) {
        return (longitude + 180) / 360;
    }

    private static double y(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
