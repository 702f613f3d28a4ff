/*
 * Presents a menu dialog for one station, chosen by the location id extra, and carries out the
 * picked action on the shared Model and UserSettings singletons. The visible UI is a Dialog whose
 * rows come from the listDialogMenuItems array, so row positions map in order to the switch cases.
 * The first two rows leave this screen, by broadcasting a show-on-map request or by starting
 * StatsActivity. The other rows change the sort mode, persist it in UserSettings and refresh the
 * station list. A click, a dismissal or a pause ends the activity.
 */
package se.dalrelix.kustvader.v1.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.android.gms.maps.model.LatLng;

import se.dalrelix.kustvader.v1.Model;
import se.dalrelix.kustvader.v1.R;
import se.dalrelix.kustvader.v1.Station;
import se.dalrelix.kustvader.v1.UserSettings;

public class ListDialogActivity extends BaseActivity {

    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_list_layout);

        // The extra must be a decimal integer string, because Integer.valueOf parses it to key the
        // Model's station map. An id with no station closes the activity before the dialog is
        // built.
        final String locationId =
                (String) getIntent().getExtras().get(getString(R.string.locationIdKey));

        final Station station =
                Model.getInstance().getStations().get(Integer.valueOf(locationId));

        if(station == null){
            finish();
            return;
        }

        dialog.setTitle(station.getName());

        final ListView menu = (ListView) dialog.findViewById(R.id.dialog_list);
        final String[] options = getResources().getStringArray(R.array.listDialogMenuItems);

        final ArrayAdapter<String> menuAdapter = new ArrayAdapter<>(this,
                R.layout.dialog_list_item_layout, options);

        menu.setAdapter(menuAdapter);

        dialog.show();
        dialog.setCancelable(true);

        // Dismissing the dialog, whether by back press or by the cancel in onPause, also finishes
        // the activity, so the activity never stays open without its dialog.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dialog.dismiss();
                finish();
            }
        });

        // The click listener is an anonymous class, so the activity is captured in a local to call
        // sendBroadcast and startActivity on it.
        final BaseActivity activity = this;

        menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final Model model = Model.getInstance();
                final UserSettings userSettings = UserSettings.getInstance();

                // Only the sort rows leave this true; the navigation rows and positions outside
                // the cases skip the refilter.
                boolean doDefaultFilter = true;

                switch (position){
                    //Show on map
                    case 0: {
                        doDefaultFilter = false;

                        final Intent intent = new Intent();
                        // The map is reached by a broadcast with the VIEW_STATION_ON_MAP action
                        // from AppNavigationDrawerActivity, carrying the station's location id.
                        intent.setAction(AppNavigationDrawerActivity.VIEW_STATION_ON_MAP);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra(getString(R.string.locationIdKey), station.getLocationId());
                        activity.sendBroadcast(intent);
                        break;
                    }
                    // Show stats
                    case 1: {
                        doDefaultFilter = false;
                        final Intent intent = new Intent(activity, StatsActivity.class);
                        intent.putExtra(getString(R.string.locationIdKey), station.getLocationId());
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(intent);
                        break;
                    }
                    //Sort by distance from station
                    case 2: {
                        // Display information on the selected location from the list
                        model.setLocationId(station.getLocationId());
                        final LatLng latLng = new LatLng(station.getLatitude(), station.getLongitude());
                        // Double's string form always uses a dot, so 57.7 and 11.9 become
                        // "57.7,11.9". LoadActivity splits this at the comma to restore the
                        // distance sort on the next start.
                        final String geoPointStr = latLng.latitude + "," + latLng.longitude;
                        userSettings.put(getString(R.string.userPreferredGeoPointKey),
                                geoPointStr);
                        userSettings.put(getString(R.string.userPreferredSortKey),
                                getString(R.string.userSortKeyGeoPoint));
                        model.removeMarker();
                        model.setSortingPoint(latLng);
                        model.addSortingPointMarker();
                        model.setSortBy(Model.SortBy.GEO_POINT);
                        break;
                    }
                    //Sort alphabetical
                    case 3: {
                        model.removeMarker();
                        // Non-distance sorts also drop any stored geo point, so the saved settings
                        // carry no point for a sort that does not use one.
                        removeSortingPoint(userSettings, model);
                        userSettings.put(getString(R.string.userPreferredSortKey),
                                getString(R.string.userSortKeyAlphabetical));
                        model.setSortBy(Model.SortBy.ALPHABETIC);
                        break;
                    }

                    //Sort by gust wind
                    case 4: {
                        model.removeMarker();
                        removeSortingPoint(userSettings, model);
                        userSettings.put(getString(R.string.userPreferredSortKey),
                                getString(R.string.userSortKeyGustWind));
                        model.setSortBy(Model.SortBy.GUST_WIND);
                        break;
                    }

                    //Sort by mean wind
                    case 5: {
                        model.removeMarker();
                        removeSortingPoint(userSettings, model);
                        userSettings.put(getString(R.string.userPreferredSortKey),
                                getString(R.string.userSortKeyMeanWind));
                        model.setSortBy(Model.SortBy.MEAN_WIND);
                        break;

                    }
                    default: {
                        doDefaultFilter = false;
                        break;
                    }
                }
                // After a sort change the list is filtered again, its adapter is refreshed and it
                // is scrolled to the top, so the reordered list shows from its first station.
                if(doDefaultFilter) {
                    model.doDefaultFilter();
                    model.updateStationsAdapter();
                    model.scrollListViewTo(0);
                }
                finish();
            }
        });
    }

    /**
     * super.onPause runs BaseActivity's save first, so sort changes made here are written out.
     * Cancelling the dialog fires its dismiss listener, and the activity closes whenever it leaves
     * the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();

        if(dialog.isShowing()){
            dialog.cancel();
        }
        finish();
    }
}
