/*
 * Stand-in for Google Play services (a map needs them on a device to draw). Plain replacement of
 * the members the app calls; see stubs/maps/com/google/android/gms/maps/GoogleMap.java.
 */
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;
    public static final int SERVICE_VERSION_UPDATE_REQUIRED = 2;
    public static final int SERVICE_DISABLED = 3;
}
