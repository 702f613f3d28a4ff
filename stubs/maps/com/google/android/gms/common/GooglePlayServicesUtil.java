/*
 * Stand-in for Google Play services (a map needs them on a device to draw). Plain replacement of
 * the members the app calls; see stubs/maps/com/google/android/gms/maps/GoogleMap.java.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

public class GooglePlayServicesUtil {

    /** The stand-in is always there. */
    public static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }

    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        Dialog dialog = new Dialog(activity);
        dialog.setTitle("Google Play services: " + errorCode);
        return dialog;
    }
}
