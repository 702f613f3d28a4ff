/*
 * Renders each station in the list as a row. The row layout is chosen by the screen orientation
 * and bound through a ViewHolder that is reused when the ListView recycles rows. Each row shows
 * the name, a compass, and, in landscape, compass info, plus a favorite star and the time and
 * quality of the mean and gust wind readings. A long click opens ListDialogActivity for that
 * station when Google Play services are available. A star click toggles the favorite in
 * UserSettings and, in the favorites view, asks Model to refilter and reloads the rows.
 */
package se.dalrelix.kustvader.v1;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import se.dalrelix.kustvader.v1.activity.ListDialogActivity;
import se.dalrelix.kustvader.v1.view.AnchorView;
import se.dalrelix.kustvader.v1.view.Compass;
import se.dalrelix.kustvader.v1.view.CompassInfo;
import se.dalrelix.kustvader.v1.view.StarView;

public class StationsAdapter extends BaseAdapter {

	private final Context context;
	private final UserSettings settings;
	/**
	 * A single Intent is reused for every long click. Its location-id extra is overwritten before
	 * each launch.
	 */
	private final Intent selected;
	private final static String OK = "Ok";
	private final static String MISSING_VALUE = "-";
	
	private List<Station> stations;
	
	private final int starOff;
	private final int starOn;
	/**
	 * Read from the resources at construction. It decides which layout new rows get and whether
	 * CompassInfo is updated.
	 */
	private int orientation;

	public StationsAdapter(Context context) {
		this.context = context;
		this.settings = UserSettings.getInstance();
		this.selected = new Intent(context, ListDialogActivity.class);
		selected.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		this.stations = new ArrayList<Station>(0);
		
		Resources resources = context.getResources();
		this.starOff = resources.getColor(R.color.starColorOff);
		this.starOn = resources.getColor(R.color.starColorOn);
		this.orientation = resources.getConfiguration().orientation;
	}

	/**
	 * Copies the list, so later changes to Model's filtered list only appear after the next call.
	 */
	public void setStations(List<Station> stations) {
		this.stations = new ArrayList<Station>();
		this.stations.addAll(stations);
	}
	
	public List<Station> getStations() {
		return this.stations;
	}

	@Override
	public int getCount() {
		return this.stations.size();
	}

	@Override
	public Object getItem(int position) {
		return this.stations.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so an id does not follow a station when the list is re-sorted.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Station result = (Station) getItem(position);

		View rowView = convertView;
		ViewHolder holder = null;

		if (rowView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// The orientation is only checked on inflation, so a recycled row keeps the layout it
			// was first inflated with.
			switch (orientation) {
			case Configuration.ORIENTATION_PORTRAIT:
				rowView = inflater.inflate(R.layout.compass_portrait, parent, false);
				break;
			case Configuration.ORIENTATION_LANDSCAPE:
				rowView = inflater.inflate(R.layout.compass_landscape, parent, false);
				break;
			}
			// The listener reads the location id from the view's tag, which is refreshed on every
			// bind, so it always opens the station the row currently shows.
			rowView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View view) {

					int error = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
					if (error == ConnectionResult.SUCCESS) {
						// launch new activity if google service API avaiable
						ViewHolder holder = (ViewHolder) view.getTag();
						selected.putExtra(context.getString(R.string.locationIdKey), holder.locationId);
						context.startActivity(selected);
					} 
					else if (error == ConnectionResult.SERVICE_MISSING || 
							error == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED || 
							error == ConnectionResult.SERVICE_DISABLED) {
						// context must be an Activity here, because the error dialog needs one.
						GooglePlayServicesUtil.getErrorDialog(error, (Activity) context, 1).show();
					}
					// Returning false leaves the long click unconsumed.
					return false;
				}
			});

			// Model's swipe listener is shared by all rows and must be set before rows are
			// inflated.
			rowView.setOnTouchListener(Model.getInstance().getSwipeListener());
			holder = new ViewHolder();
			holder.locationId = result.getLocationId();
			holder.anchorView = rowView.findViewById(R.id.anchorView);
			holder.favoritesView = rowView.findViewById(R.id.favoritesView);
			holder.lighthouseName = rowView.findViewById(R.id.lighhouseName);
			holder.compassView = (Compass) rowView.findViewById(R.id.compass);
			holder.compassInfo = (CompassInfo) rowView.findViewById(R.id.compassInfo);
			holder.meanWindLUPDView = rowView.findViewById(R.id.meanWindLUPD);
			holder.gustWindLUPDView = rowView.findViewById(R.id.gustWindLUPD);

			rowView.setTag(holder);
		} 
		else {
			holder = (ViewHolder) rowView.getTag();
		}

		// update content, since views are recycled
		holder.locationId = result.getLocationId();
		((TextView) holder.lighthouseName).setText(result.getName());
		Compass c = holder.compassView;
		c.setStation(result, settings);
		c.invalidate();

		// Only the landscape layout's CompassInfo is updated. In portrait, that field is never
		// used here.
		if (this.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			CompassInfo ci = holder.compassInfo;
			ci.setStation(result, settings);
			ci.invalidate();
		}

		AnchorView anchor = (AnchorView) holder.anchorView;
		anchor.setOnClickListener(anchorViewOnclickListener(parent));

		// The anchor is hidden on the first row and shown on every other row. Clicking it scrolls
		// the list back to the top.
		anchor.setVisibility(position < 1 ? View.GONE : View.VISIBLE);
		
		StarView star = (StarView) holder.favoritesView;
		// The listener is recreated on each bind with the current position, so a recycled row
		// toggles the station it now shows.
		star.setOnClickListener(favoritesOnClickListener(position, holder.favoritesView));
		
		boolean contains = settings.getFavorites().contains(result.getLocationId());
		int oldColor = star.getColor();
		int newColor = contains ? starOn : starOff;
		star.setColor(newColor);
		// The star is only redrawn when its color actually changes.
		if (newColor != oldColor) {
			star.invalidate();
		}

		Observation meanwind = result.getObservation(StationProperties.Medelvind.name());
		Observation gustwind = result.getObservation(StationProperties.Byvind.name());

		TextView meanWindLUPD = (TextView) holder.meanWindLUPDView;
		// A missing observation shows "-" in white.
		if (meanwind != null) {
			doDisplay(meanwind, meanWindLUPD);
		} 
		else {
			meanWindLUPD.setText(MISSING_VALUE);
			meanWindLUPD.setTextColor(Color.WHITE);
		}
		
		TextView gustWindLUPD = (TextView) holder.gustWindLUPDView;
		if (gustwind != null) {
			doDisplay(gustwind, gustWindLUPD);
		} 
		else {
			gustWindLUPD.setText(MISSING_VALUE);
			gustWindLUPD.setTextColor(Color.WHITE);
		}

		return rowView;
	}
	
	private void doDisplay(Observation obs, TextView tv) {
		// The quality check is case-sensitive. Any quality other than exactly "Ok" shows in
		// yellow, with the quality in front of the time.
		if (!obs.getQuality().equals(OK)) {
			tv.setTextColor(Color.YELLOW);
			tv.setText(obs.getQuality() + " " + obs.getTime());
		} 
		else {
			tv.setTextColor(Color.WHITE);
			tv.setText(obs.getTime());
		}
	}

	/**
	 * parent must be a ListView. setSelectionFromTop(0, 0) puts the first item flush with the top
	 * edge.
	 */
	private View.OnClickListener anchorViewOnclickListener(final ViewGroup parent) {
		return new View.OnClickListener() {
			public void onClick(View v) {
				((ListView) parent).setSelectionFromTop(0, 0);
			}
		};
	}

	/**
	 * Mutates the set returned by UserSettings.getFavorites directly, adding the id if it is
	 * absent and removing it if it is present.
	 */
	private View.OnClickListener favoritesOnClickListener(final int position, final View star) {
		return new View.OnClickListener() {
			public void onClick( View v) {
				Set<String> favorites = settings.getFavorites();
				String locationId = ((Station)getItem(position)).getLocationId();
				
				if (favorites.contains(locationId)) {
					favorites.remove(locationId);
				}
				else {
					favorites.add(locationId);
				}
				
				boolean contains = favorites.contains(locationId);
				
				((StarView) star).setColor(contains ? starOn : starOff);
				// v is the star itself, because this listener is attached to the star view.
				v.invalidate();
				
				// model must update adapter with new station list.
				Model model = Model.getInstance();
				// In the favorites view, an unstarred station has to drop out of the rows, so the
				// list is refiltered and reloaded. Other view states keep their rows as they are.
				switch (model.getViewState()) {
				case FAVORITES:
					model.doFavorites();
					setStations( model.getFilteredStations() );
					notifyDataSetChanged();
				default: 
					break;
				}
				// Runs in every view state, so the drawer's data is refreshed on each toggle.
				model.refreshDrawerAdapter();
			}
		};
	}

	/**
	 * Caches a row's child views so that recycled rows skip findViewById. locationId is rewritten
	 * on every bind.
	 */
	static class ViewHolder {
		private String locationId;

		public View anchorView;
		public View favoritesView;
		public View airTemperatureView;
		public View compassMeanWind;
		public View compassGustWind;
		public View meanWindLUPDView;
		public View gustWindLUPDView;
		public View windTemperatureView;
		public View waterLevelView;
		public View waterTemperatureView;
		public View lighthouseName;
		public Compass compassView;
		public CompassInfo compassInfo;
	}

	/**
	 * Only affects rows inflated after this call, plus the landscape check in getView.
	 */
	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}
}
