/*
 * Holds the app-wide state in one lazily created instance: the station map, the view state, the
 * sort order, the sorting point, and references to UI objects such as the list, the adapters, the
 * map and the activity. doFilter and doFavorites (or doDefaultFilter, chosen by view state) derive
 * the filtered list from the stations through StationFilter and sort it by sortBy.
 * updateStationsAdapter then pushes that list to the StationsAdapter on the UI thread. The setters
 * for views, adapters and the activity must be called before the methods that use them, since
 * refreshDrawerAdapter, updateStationsAdapter and addSortingPointMarker dereference those fields
 * directly.
 */
package se.dalrelix.kustvader.v1;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The model holding the state of the application.
 */
public class Model {

	private static Model instance;

	public enum ViewState {
		OVERVIEW, FAVORITES, MAP
	};

	public enum SortBy {
		ALPHABETIC, GEO_POINT, MEAN_WIND, GUST_WIND
	};
	
	private Map<Integer, Station> stations;
	private ListView listView;
	private View reload;
	private Activity activity;
	private String locationId;
	private SortBy sortBy = SortBy.ALPHABETIC; // default
	private SimpleAdapter drawerAdapter;
	private SwipeListener swipeListener;
	private StationsAdapter stationAdapter;
	private GoogleMap map;
	private Marker marker;
	private LatLng sortingPoint;
	/**
	 * Replaced with a new list on every filter run, and null until the first run.
	 */
	private List<Station> filtered;
	private ViewState viewState;
	/**
	 * Shared comparator whose property type sortList sets just before each sort, so it is only
	 * valid for the sort that follows.
	 */
	private final WindSorter windSorter = new WindSorter();

	private final Comparator<Station> sortByAlphabet = new Comparator<Station>() {
		@Override
		public int compare(Station a, Station b) {
			return a.getName().compareTo(b.getName());
		}
	};

	private final Comparator<Station> sortByGeoPoint = new Comparator<Station>() {
		@Override
		public int compare(Station a, Station b) {
			// Needs sortingPoint to be non-null, so GEO_POINT sorting only works once
			// setSortingPoint has been called. Distances are recomputed on every comparison.
			Double aDist = getDistance(sortingPoint.latitude, sortingPoint.longitude, a.getLatitude(), a.getLongitude());
			Double bDist = getDistance(sortingPoint.latitude, sortingPoint.longitude, b.getLatitude(), b.getLongitude());
			return aDist.compareTo(bDist);
		}
	};

	private Model() {
	};

	/**
	 * Created on the first call. Every caller after that shares the same instance and its state.
	 */
	public static Model getInstance() {
		if (instance == null) {
			instance = new Model();
		}
		return instance;
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

	/**
	 * new Handler() binds to the calling thread's Looper, so this must be called from a thread
	 * that has one, normally the UI thread. After 100 ms it selects the first row after any header
	 * view.
	 */
	public void scrollListViewTo(int position) {
		if (this.listView == null)
			return;
		final Handler handler = new Handler();
		final int delay = 100;

		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				listView.setSelectionAfterHeaderView();
			}
		};
		handler.postDelayed(runnable, delay);
	}

	public void setStations(Map<Integer, Station> stations) {
		this.stations = stations;
	}

	public Map<Integer, Station> getStations() {
		return this.stations;
	}

	public List<Station> getFilteredStations() {
		return this.filtered;
	}

	/**
	 * viewState must be set first, because a switch on a null enum throws NullPointerException.
	 */
	public void doDefaultFilter() {
		switch (getViewState()) {
		case OVERVIEW:
			doFilter();
			break;
		case FAVORITES: 
			doFavorites();	
			break;
		case MAP:
			doFilter();
			break;
		}
	}
	
	/**
	 * When stations is null, StationFilter returns an empty list, so filtered is never null after
	 * this call.
	 */
	public void doFilter() {
		StationFilter filter = new StationFilter();
		filtered = filter.filterOutNonWindStations(stations);
		sortList(filtered);
	}

	public void doFavorites() {
		StationFilter filter = new StationFilter();
		filtered = filter.filterOutNonFavorites(stations);
		sortList(filtered);
	}

	/**
	 * The wind cases set windSorter's type before sorting. Sorting with windSorter without that
	 * step would use whatever type the previous sort left behind.
	 */
	private void sortList(List<Station> list) {
		switch (sortBy) {
		case ALPHABETIC:
			Collections.sort(list, sortByAlphabet);
			break;
		case GEO_POINT:
			Collections.sort(list, sortByGeoPoint);
			break;
		case MEAN_WIND:
			windSorter.setType(StationProperties.Medelvind);
			Collections.sort(list, windSorter);
			break;
		case GUST_WIND:
			windSorter.setType(StationProperties.Byvind);
			Collections.sort(list, windSorter);
			break;
		}
	}
	
	/**
	 * Great-circle distance by the haversine formula. Two points one degree of latitude apart give
	 * dLat = 0.017453 rad, a = 7.615e-5 and c = 0.017453, so the result is 6371 * 0.017453 ≈ 111.2
	 * km.
	 */
	private static Double getDistance(double lat1, double lon1, double lat2, double lon2) {
		int earthRadius = 6371; // km
	    double dLat = Math.toRadians(lat2 - lat1);
	    double dLon = Math.toRadians(lon2 - lon1);
	    lat1 = Math.toRadians(lat1);
	    lat2 = Math.toRadians(lat2);

	    double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.sin(dLon / 2) * Math.sin(dLon / 2) * Math.cos(lat1)
					* Math.cos(lat2);
	    double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	    return earthRadius * c;
	}

	public ViewState getViewState() {
		return viewState;
	}
	
	public void setDrawerAdapter(SimpleAdapter drawerAdapter) {
		this.drawerAdapter = drawerAdapter;
	}

	public void refreshDrawerAdapter() {
		this.drawerAdapter.notifyDataSetChanged();
	}
	
	public void setSwipeListener(SwipeListener swipeHandler) {
		this.swipeListener = swipeHandler;
	}

	public SwipeListener getSwipeListener() {
		return this.swipeListener;
	}

	public void setReloadView(View reload) {
		this.reload = reload;
	}

	public View getReloadView() {
		return this.reload;
	}

	public void setStationsAdapter(StationsAdapter adapter) {
		this.stationAdapter = adapter;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void updateStationsAdapter() {
		// The Runnable reads filtered when it runs on the UI thread, not when this method is
		// called, so a filter run in between is the one that gets shown. Without an adapter set,
		// nothing happens.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (Model.this.stationAdapter != null) {
					Model.this.stationAdapter.setStations(filtered);
					Model.this.stationAdapter.notifyDataSetChanged();
				}
			}
		});
	}

	public void setMarker(Marker marker) {
		this.marker = marker;
	}

	public void setMap(GoogleMap map) {
		this.map = map;
	}

	public void removeMarker() {
		if (this.marker != null) {
			this.marker.remove();
			this.marker = null;
		}
	}
	
	/**
	 * Requires sortingPoint and activity to be set. If no map is set, this does nothing.
	 */
	public void addSortingPointMarker() {
		if (map == null)
			return;
		MarkerOptions options = new MarkerOptions()
			.position(this.sortingPoint)
			.anchor(0.5f, 0.5f)
			.title(activity.getString(R.string.mapSortingPoint))
			.snippet(this.sortingPoint.toString())
			.visible(true)
			.icon(BitmapDescriptorFactory.fromResource(R.drawable.geo_position));
		
		// Overwrites the stored marker reference, so removeMarker must run first if an earlier
		// marker should leave the map.
		this.marker = map.addMarker(options);
		this.marker.setInfoWindowAnchor(0.5f, 0.5f);
	}
	
	public void setSortingPoint(LatLng latLng) {
		this.sortingPoint = latLng;
	}
	
	public LatLng getSortingPoint() {
		return this.sortingPoint;
	}

	public boolean hasSortingPoint() {
		return this.sortingPoint != null;
	}
	
	public void removeSortingPoint() {
		this.sortingPoint = null;
	}

	public void setSortBy(SortBy sort) {
		this.sortBy = sort;
	}

	public void setLocationId(String locationId) {
		this.locationId = locationId;
	}

	public boolean hasLocationId() {
		return this.locationId != null;
	}

	public String getLocationId() {
		return this.locationId;
	}

	public void setViewState(ViewState viewState) {
		this.viewState = viewState;
	}

	/**
	 * Orders stations by the chosen wind value, highest first, with stations lacking a usable
	 * reading at the end.
	 */
	private class WindSorter implements Comparator<Station> {
		public StationProperties type;

		public void setType(StationProperties type) {
			this.type = type;
		}

		@Override
		public int compare(Station a, Station b) {
			// Observations are looked up by the enum constant's name, such as "Medelvind".
			Observation one = a.getObservation(type.name());
			Observation two = b.getObservation(type.name());

			// Two stations without a usable reading compare equal, so the order stays consistent.
			if (!comparable(one))
				return comparable(two) ? 1 : 0;
			// A usable first reading paired with an unusable second one puts the first station
			// ahead.
			if (!comparable(two))
				return -1;

			Float valueOne = toFloat(one);
			Float valueTwo = toFloat(two);

			// The comparison is reversed to sort in descending order: values 12.5 and 8.0 give a
			// negative result, so 12.5 comes first.
			return valueTwo.compareTo(valueOne);
		}

		/**
		 * Quality must be "Ok" in any letter case, and the value must not start with '!'.
		 */
		private boolean comparable(Observation obs) {
			return obs != null &&
					"Ok".equalsIgnoreCase(obs.getQuality()) &&
					obs.getValue().charAt(0) != '!';
		}

		/**
		 * A value that cannot be parsed counts as 0, so such a station sorts with the calmest
		 * ones.
		 */
		private Float toFloat(Observation obs) {
			try {
				return Float.valueOf(obs.getValue());
			} 
			catch (NumberFormatException e) {
				return 0f;
			}
		}
	}
}
