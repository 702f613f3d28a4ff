/*
 * Offers sort choices for a point picked on the map and applies the chosen one to the shared Model
 * and UserSettings. The caller passes a Bundle under the "bundle" extra, holding the point as a
 * LatLng parcelable under "LatLng". The dialog rows come from the mapDialogMenuItems array in the
 * order of the switch cases: distance from the point, alphabetic, gust wind and mean wind. Each
 * click ends with a refilter, an adapter refresh and finish. A dismissal or a pause also finishes
 * the activity.
 */
package se.dalrelix.kustvader.v1.activity;

import android.app.Dialog;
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
import se.dalrelix.kustvader.v1.UserSettings;

public class MapDialogActivity extends BaseActivity {

    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The activity's own window gets no title; the visible UI is the Dialog built below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The marker location
        final Intent currentIntent = getIntent();
        final Bundle bundle = currentIntent.getParcelableExtra("bundle");
        final LatLng latLng = bundle.getParcelable("LatLng");

        dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_list_layout);
        dialog.setTitle(getString(R.string.mapDialogTitle));

        final ListView menu = (ListView) dialog.findViewById(R.id.dialog_list);
        final String[] options = getResources().getStringArray(R.array.mapDialogMenuItems);

        final ArrayAdapter<String> menuAdapter = new ArrayAdapter<>(this,
                R.layout.dialog_list_item_layout, options);

        menu.setAdapter(menuAdapter);

        dialog.show();
        dialog.setCancelable(true);

        // A back press or the cancel in onPause dismisses the dialog, and that also ends the
        // activity.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dialog.dismiss();
                finish();
            }
        });

        menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final UserSettings userSettings = UserSettings.getInstance();
                final Model model = Model.getInstance();
                switch (position) {
                    //Sort by distance to this point
                    case 0: {
                        // The picked point becomes the sorting point with its own marker. It is
                        // saved as "latitude,longitude", for example "57.7,11.9", together with
                        // the geo point sort key, so LoadActivity restores the same distance sort
                        // on the next start.
                        model.removeMarker();
                        model.setSortingPoint(latLng);
                        model.addSortingPointMarker();
                        model.setSortBy(Model.SortBy.GEO_POINT);
                        final String geoPointStr = latLng.latitude + "," + latLng.longitude;
                        userSettings.put(getString(R.string.userPreferredGeoPointKey),
                                geoPointStr);
                        userSettings.put(getString(R.string.userPreferredSortKey),
                                getString(R.string.userSortKeyGeoPoint));
                        break;
                    }
                    //Sort alphabetical
                    case 1: {
                        model.removeMarker();
                        // For the other sorts any sorting point is dropped from both the Model and
                        // the saved geo point.
                        removeSortingPoint(userSettings, model);
                        userSettings.put(getString(R.string.userPreferredSortKey),
                                getString(R.string.userSortKeyAlphabetical));
                        model.setSortBy(Model.SortBy.ALPHABETIC);
                        break;
                    }
                    // Gust wind sort.
                    case 2: {
                        model.removeMarker();
                        removeSortingPoint(userSettings, model);
                        userSettings.put(getString(R.string.userPreferredSortKey),
                                getString(R.string.userSortKeyGustWind));
                        model.setSortBy(Model.SortBy.GUST_WIND);
                        break;
                    }
                    // Mean wind sort.
                    case 3: {
                        model.removeMarker();
                        removeSortingPoint(userSettings, model);
                        userSettings.put(getString(R.string.userPreferredSortKey),
                                getString(R.string.userSortKeyMeanWind));
                        model.setSortBy(Model.SortBy.MEAN_WIND);
                        break;
                    }
                }

                // Unlike the list dialog, the refilter runs for every position, including any
                // outside the four cases, and the list is not scrolled back to the top.
                model.doDefaultFilter();
                model.updateStationsAdapter();
                finish();
            }
        });
    }

    /**
     * super.onPause first saves UserSettings through BaseActivity. Cancelling the dialog triggers
     * its dismiss listener, and finish closes the activity whenever it leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();

        if (dialog.isShowing()) {
            dialog.cancel();
        }
        finish();
    }
}
