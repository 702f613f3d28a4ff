/*
 * Stand-in for Google Play services (a map needs them on a device to draw). Plain replacement of
 * the members the app calls; see stubs/maps/com/google/android/gms/maps/GoogleMap.java.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/** Holds one GoogleMap; a long press on the view goes to the map's long-click listener. */
public class MapView extends FrameLayout {
    private final GoogleMap map = new GoogleMap(this);
    private final Point down = new Point();

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                map.longClick(map.getProjection().fromScreenLocation(down));
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            down.set((int) event.getX(), (int) event.getY());
        }
        return super.onTouchEvent(event);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    /**
     * Calls back inside this call; Google's MapView calls back later on the main thread.
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        callback.onMapReady(map);
    }
}
