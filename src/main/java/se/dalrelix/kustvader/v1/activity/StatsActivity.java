/*
 * Shows a station's statistics graphic, downloaded as SVG text, in a zoomable WebView. onCreate
 * reads the location id extra and starts LoadImageAsyncTask with an address built from the
 * statsImageURL resource, the id and ".svg". The task shows a progress dialog and fetches the file
 * over HTTPS in the background, gzip-decoding it when the server says so. Back on the UI thread it
 * either renders the text as image/svg+xml or shows a toast when nothing arrived.
 */
package se.dalrelix.kustvader.v1.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;

import se.dalrelix.kustvader.v1.Config;
import se.dalrelix.kustvader.v1.Model;
import se.dalrelix.kustvader.v1.R;
import se.dalrelix.kustvader.v1.Station;

public class StatsActivity extends Activity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.stats_web_view);

        final Bundle bundle = getIntent().getExtras();
        final Map<Integer, Station> stations =  Model.getInstance().getStations();
        // The id is parsed by Integer.valueOf as a map key and is also used as text in the image
        // address: id 2 gives the statsImageURL value followed by "2.svg".
        final String locationId = bundle.getString(getString(R.string.locationIdKey));

        // Lookup the information on the current location
        final Station station = stations.get(Integer.valueOf(locationId));

        webView = (WebView) findViewById(R.id.statsWebView);
        // Pinch zoom is enabled while the on-screen zoom buttons are hidden.
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);

        // Fetch the stats image and attach it to the web view
        new LoadImageAsyncTask().execute(getString(R.string.statsImageURL) + locationId + ".svg");
    }

    private class LoadImageAsyncTask extends AsyncTask<String, String, StringBuilder>{
        /**
         * Created in onPreExecute on the UI thread, filled by doInBackground and read by
         * onPostExecute. It is the same builder that doInBackground returns, so each new task
         * starts empty.
         */
        private StringBuilder svgData;
        private ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            svgData = new StringBuilder();
            dialog = new ProgressDialog(StatsActivity.this);
            dialog.setMessage(getString(R.string.preloadingStats));
            dialog.show();
        }

        @Override
        protected StringBuilder doInBackground(String... params) {

            HttpsURLConnection urlConnection = null;

            InputStreamReader streamReader = null;
            GZIPInputStream gzipStream = null;
            BufferedReader bufferedReader = null;

            try{
                final URL url = new URL(params[0]);
                urlConnection = (HttpsURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.setRequestProperty("Content-type",
                        "application/svg; charset=UTF-8");
                urlConnection.setRequestProperty("Accept-Encoding", "compress, gzip");
                // The User-Agent header carries the app's Config.VERSION.
                urlConnection.setRequestProperty("User-Agent", Config.VERSION);


                // Reading the Content-Encoding header makes the connection send the request. The
                // body is wrapped in a GZIPInputStream only when the server answered with gzip.
                final boolean gzipApplied = "gzip".equals(urlConnection.getContentEncoding());

                if(gzipApplied){
                    gzipStream = new GZIPInputStream(urlConnection.getInputStream());
                    streamReader = new InputStreamReader(gzipStream, Charset.forName("UTF-8"));
                }else{
                    streamReader = new InputStreamReader(urlConnection.getInputStream(),
                            Charset.forName("UTF-8"));
                }

                bufferedReader = new BufferedReader(streamReader);
                String line;
                // readLine strips line terminators, so the SVG lines are joined with no separator
                // between them.
                while((line = bufferedReader.readLine()) != null){
                    svgData.append(line);
                }

            } catch (MalformedURLException e) {
                // Errors are only logged, and whatever was read so far stays in svgData. If
                // nothing was read, the empty builder sends onPostExecute to its toast branch.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }finally {
                // Each stream is closed only if it was opened, and the connection is disconnected
                // last. An IOException while closing is logged and the builder is still returned.
                try {
                    if(gzipStream != null){
                        gzipStream.close();
                    }
                    if(streamReader != null){
                        streamReader.close();
                    }
                    if(bufferedReader != null){
                        bufferedReader.close();
                    }
                    if(urlConnection != null){
                        urlConnection.disconnect();
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return svgData;
        }

        @Override
        protected void onPostExecute(StringBuilder s) {
            super.onPostExecute(s);

            // With a null base URL the SVG is loaded as about:blank, and the WebView background is
            // set to black. Both branches dismiss the progress dialog.
            if(svgData.length() > 0){
                webView.loadDataWithBaseURL(null, svgData.toString(),
                        "image/svg+xml", "utf-8", null);
                webView.setBackgroundColor(Color.BLACK);
                dialog.dismiss();
            }else{
                dialog.dismiss();
                Toast.makeText(StatsActivity.this, "Missing Content or Network Error",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
}
