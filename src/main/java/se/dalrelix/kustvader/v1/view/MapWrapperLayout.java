package se.dalrelix.kustvader.v1.view;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

/**
 * Layout that passes touch events on to the info window of a shown marker.
 */
public class MapWrapperLayout extends LinearLayout 
{
	private Marker marker;
	private View infoWindow;
	private GoogleMap map;
	private boolean isMapSortingMarker;

	public MapWrapperLayout(Context context) 
	{
		super(context);
	}

	public MapWrapperLayout(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
	}

	public MapWrapperLayout(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
	}

	public void init(GoogleMap map) 
	{
		this.map = map;
	}

	/**
	 * Set when info window with marker data is shown.
	 * 
	 * @param marker The marker
	 * @param infoWindow Infowindow
	 * @param isMapSortingMarker Is the marker of a map sorting
	 */
	public void setMarkerWithInfoWindow(Marker marker, View infoWindow, boolean isMapSortingMarker) 
	{
		this.marker = marker;
		this.infoWindow = infoWindow;
		this.isMapSortingMarker = isMapSortingMarker;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) 
	{
		boolean ret = false;

		// Touches go to the info window only for a shown, non-sorting marker once init has been
		// called.
		if (!isMapSortingMarker && marker != null && marker.isInfoWindowShown() && map != null && infoWindow != null) 
		{
			// Make a copy of the MotionEvent and adjust it's location
			// so it is relative to the infoWindow.
			Point p = map.getProjection().toScreenLocation(marker.getPosition());
			MotionEvent copyEv = MotionEvent.obtain(ev);
			// The info window is anchored bottom centre at the marker's screen point, so shifting
			// by half its width and its full height maps the touch into its local coordinates.
			copyEv.offsetLocation(
					-p.x + (infoWindow.getWidth() / 2),
					-p.y + infoWindow.getHeight());
			ret = infoWindow.dispatchTouchEvent(copyEv);
			copyEv.recycle();
		}

		// If the info window shouldn't receive the touch event, handle it here.
		if (!ret) {
			ret = super.dispatchTouchEvent(ev);
		}

		return ret;
	}
}
