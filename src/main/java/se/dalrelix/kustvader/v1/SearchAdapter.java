/*
 * An ArrayAdapter for a station search box. It shows each station's name in a search_layout row
 * and filters stations by a case-insensitive name prefix. A private copy of the initial list is
 * the full set that filtering draws from and falls back to. The CountDownTimer passed to setTimer
 * is restarted when the query is empty and cancelled otherwise, so setTimer must be called before
 * any filtering.
 */
package se.dalrelix.kustvader.v1;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends ArrayAdapter<Station> {
	
	private final List<Station> stations;
	private CountDownTimer timer;

	public SearchAdapter(Context context, int textViewResourceId, List<Station> objects) {
		super(context, textViewResourceId, objects);
		// ArrayAdapter keeps the list it is given and mutates it through clear() and addAll().
		// This copy keeps the full set intact across filter runs.
		this.stations = new ArrayList<Station>(objects.size());
		this.stations.addAll(objects);
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		
		if (row == null) {
			LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = inflater.inflate(R.layout.search_layout, parent, false);
		}
		Station station = getItem(position);
		TextView station_name = (TextView) row.findViewById(R.id.station);
		station_name.setText(station.getName());
		
		return row;
	}
	
	Filter searchFilter = new Filter() {

		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			clear();
			// An empty query and a query with no matches both end here and restore the full list
			// rather than showing an empty one.
			if (results != null && results.count > 0) {
				@SuppressWarnings("unchecked")
				List<Station> filteredList = (List<Station>) results.values;
				addAll(filteredList);
			} else {
				addAll(stations);
			}
			notifyDataSetChanged();
		}

		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			FilterResults filterResults = new FilterResults();
			
			// Runs on the Filter's worker thread. timer must already be set, or this line throws.
			if (constraint == null || "".equals(constraint.toString()))  {
				timer.cancel();
				timer.start();
			} else {
				timer.cancel();
				List<Station> filteredList = new ArrayList<Station>();
				for (int i = 0; i < stations.size(); i++) {
					Station station = stations.get(i);
					// Matches prefixes only: "ha" matches "Harbor North" but not "North Harbor".
					if (station.getName().toLowerCase().startsWith(constraint.toString().toLowerCase())) {
						filteredList.add(station);
					}
				}
				filterResults.values = filteredList;
				filterResults.count = filteredList.size();
			}
			return filterResults;
		}
	};
	
	@Override
	public Filter getFilter() {
		return searchFilter;
	}

	public void setTimer(CountDownTimer timer) {
		this.timer = timer;
	}
}
