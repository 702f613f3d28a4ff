package se.dalrelix.kustvader.v1.listeners;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.model.Marker;

/**
 * Touch listener for a view inside a map info window. The map shows the window as a picture, so
 * the pressed state is drawn by showing the window again.
 */
public abstract class OnInfoWindowElemTouchListener implements View.OnTouchListener {

    private final View view;
    private final Drawable off;
    private final Drawable on;
    private Marker marker;
    private boolean pressed;

    public OnInfoWindowElemTouchListener(View view, Drawable off, Drawable on) {
        this.view = view;
        this.off = off;
        this.on = on;
    }

    /**
     * The marker whose info window holds the view.
     */
    public void setMarker(Marker marker) {
        this.marker = marker;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A release counts as a click only when the press started on the view and ends on it.
        boolean inside = event.getX() >= 0 && event.getX() <= view.getWidth()
                && event.getY() >= 0 && event.getY() <= view.getHeight();
        switch (event.getActionMasked()) {
            // A press that starts outside the view leaves it unpressed, so its release cannot
            // confirm a click.
            case MotionEvent.ACTION_DOWN:
                show(inside);
                break;
            case MotionEvent.ACTION_UP:
                // Read pressed before show(false) clears it.
                boolean confirmed = pressed && inside;
                show(false);
                if (confirmed) {
                    onClickConfirmed(view, marker);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                show(false);
                break;
        }
        // Returning false leaves the event to the other handlers as well.
        return false;
    }

    private void show(boolean pressed) {
        this.pressed = pressed;
        view.setBackground(pressed ? on : off);
        // Before setMarker, or while the window is hidden, only the background changes.
        if (marker != null && marker.isInfoWindowShown()) {
            marker.showInfoWindow();
        }
    }

    protected abstract void onClickConfirmed(View v, Marker marker);
}
