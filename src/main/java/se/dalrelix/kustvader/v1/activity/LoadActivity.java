/*
 * Start screen that loads all stations before the main navigation screen opens. onCreate
 * initialises Config from assets and resources, shows the load layout and runs LoadTask. In the
 * background the task crawls the stations, lets UnitSettings process them, hands them to the Model
 * and restores the saved sort mode from UserSettings, which BaseActivity.onResume fills. On
 * success it opens AppNavigationDrawerActivity and closes this screen. On failure the screen stays
 * with the failure text and nothing retries.
 */
package se.dalrelix.kustvader.v1.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;

import java.util.Map;

import se.dalrelix.kustvader.v1.Config;
import se.dalrelix.kustvader.v1.Model;
import se.dalrelix.kustvader.v1.R;
import se.dalrelix.kustvader.v1.Station;
import se.dalrelix.kustvader.v1.StationCrawler;
import se.dalrelix.kustvader.v1.UnitSettings;
import se.dalrelix.kustvader.v1.UserSettings;
import se.dalrelix.kustvader.v1.exception.FailedToLoadStationsException;

public class LoadActivity extends BaseActivity {

    private View loadView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Initialize the config
        Config.initAppConfig(getAssets(), getResources());

        setContentView(R.layout.load_view);
        loadView = findViewById(R.id.loadView);

        new LoadTask(this).execute();
    }

    /**
     * Hides the progress bar and shows the message. runOnUiThread runs the block at once when
     * called on the UI thread, as it is from onPostExecute.
     */
    private void update(final String message){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadView.findViewById(R.id.loadViewProgressBar).setVisibility(View.GONE);
                final TextView loadText = (TextView) loadView.findViewById(R.id.loadViewLoadText);
                loadText.setText(message);
            }
        });
    }

    private class LoadTask extends AsyncTask<Void, Void, Boolean>{

        private final Context context;

        public LoadTask(final Context context) { this.context = context; }

        @Override
        protected Boolean doInBackground(Void... params) {

            try {
                final StationCrawler crawler = new StationCrawler();

                // A FailedToLoadStationsException from this call or any later step in the try
                // block turns into a FALSE result; other exceptions are not caught here.
                Map<Integer, Station> stations = crawler.loadStations();

                new UnitSettings(context).calculate(stations);

                final Model model = Model.getInstance();
                model.setStations(stations);

                final UserSettings userSettings = UserSettings.getInstance();

                final String sortUser = userSettings.get(getString(R.string.userPreferredSortKey));
                final String geoPointUserKey = getString(R.string.userSortKeyGeoPoint);
                final String gustUserKey = getString(R.string.userSortKeyGustWind);
                final String meanUserKey = getString(R.string.userSortKeyMeanWind);

                // Only the distance sort needs extra data: a stored "57.7,11.9" splits into
                // latitude 57.7 and longitude 11.9 for the sorting point. If no point is stored,
                // no sort mode is set here. Unknown or missing sort keys fall through to
                // alphabetic.
                if(geoPointUserKey.equals(sortUser)){
                    final String geoPoint = userSettings.get(getString(R.string.userPreferredGeoPointKey));

                    if(geoPoint != null){
                        final String[] latLng = geoPoint.split(",");

                        final double latitude = Double.parseDouble(latLng[0]);
                        final double longitude = Double.parseDouble(latLng[1]);

                        model.setSortingPoint(new LatLng(latitude, longitude));
                        model.setSortBy(Model.SortBy.GEO_POINT);
                    }
                }else if(gustUserKey.equals(sortUser)){
                    model.setSortBy(Model.SortBy.GUST_WIND);
                }else if(meanUserKey.equals(sortUser)){
                    model.setSortBy(Model.SortBy.MEAN_WIND);
                }else {
                    model.setSortBy(Model.SortBy.ALPHABETIC);
                }

            } catch (FailedToLoadStationsException e) {
                e.printStackTrace();
                return Boolean.FALSE;
            }
            return Boolean.TRUE;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);

            // doInBackground returns a non-null Boolean on both paths, so unboxing it here is
            // sound.
            if(success){
                update(getString(R.string.loadSuccess));
                startActivity(new Intent(LoadActivity.this, AppNavigationDrawerActivity.class));
                finish();
            }else{
                update(getString(R.string.loadFailed));
            }
        }
    }
}
