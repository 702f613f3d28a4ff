/*
 * Checks the map and the stats screens. Tests reach the map through the drawer or the station
 * menu, and find markers by title on the GoogleMap that map() fetches from the MapView. They touch
 * the map_layout wrapper with raw events at computed screen points, the way a finger reaches views
 * inside an info window or long-presses the map. The stats tests check the SVG that StatsActivity
 * loads into its WebView, or the toast shown when a chart cannot be had. Menus go through
 * AppHarness.pick, which pauses and resumes the app around them.
 */
package se.dalrelix.kustvader.v1;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import se.dalrelix.kustvader.v1.activity.ListDialogActivity;
import se.dalrelix.kustvader.v1.activity.MapDialogActivity;
import se.dalrelix.kustvader.v1.activity.StatsActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The map and the stats. */
@RunWith(RobolectricTestRunner.class)
public class MapStatsTest extends AppHarness {

    private GoogleMap map() {
        MapView mapView = controller.get().findViewById(R.id.mapView);
        // The callback writes into a one-element array because a lambda can only capture an
        // effectively final local. map[0] is returned straight away, so it is null unless the
        // callback already ran within getMapAsync.
        GoogleMap[] map = new GoogleMap[1];
        mapView.getMapAsync(ready -> map[0] = ready);
        return map[0];
    }

    private static Marker marker(GoogleMap map, String title) {
        // Linear search by title. It fails with the title as the message when no marker matches.
        for (Marker marker : map.getMarkers()) {
            if (marker.getTitle().equals(title)) {
                return marker;
            }
        }
        throw new AssertionError(title);
    }

    /** Long-presses the station's row and picks the menu entry. */
    private void menu(String name, int entry) {
        row(position(name)).performLongClick();
        pick(ListDialogActivity.class, shadowOf(controller.get()).getNextStartedActivity(), entry);
    }

    private void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // One event whose down time and event time are equal.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void drawerMapShowsAWindBarbPerStation() {
        startApp();
        drawerItem(2);
        GoogleMap map = map();
        // One marker per listed station: 37, as in the overview. The camera starts at that fixed
        // centre at zoom 5.
        assertEquals(37, map.getMarkers().size());
        assertEquals(61.095306, map.getCameraPosition().target.latitude, 1e-9);
        assertEquals(16.562788, map.getCameraPosition().target.longitude, 1e-9);
        assertEquals(5f, map.getCameraPosition().zoom, 0);

        Marker skarpo = marker(map, "Skarpö");
        // The snippet is the position in degrees and minutes, a newline, then the speed with its
        // unit and the direction. The barb is rotated 90° for the E shown there.
        assertEquals("59°35'N 19°03'E\n6.4 (m/s), E", skarpo.getSnippet());
        assertEquals(90f, skarpo.getRotation(), 0);
        assertEquals(R.drawable.wind_15, skarpo.getIcon().getResourceId());
        // Both the "Not available" and the "Missing" station get the missing-wind icon.
        assertEquals("60°32'N 18°22'E\nNot available", marker(map, "Ögrund").getSnippet());
        assertEquals(R.drawable.wind_missing, marker(map, "Ögrund").getIcon().getResourceId());
        assertEquals("62°38'N 18°05'E\nMissing", marker(map, "Lunnö").getSnippet());
        assertEquals(R.drawable.wind_missing, marker(map, "Lunnö").getIcon().getResourceId());

        ((Spinner) controller.get().findViewById(R.id.menu)).setSelection(1);
        idle();
        assertEquals(37, map.getMarkers().size());
        assertEquals("62°38'N 18°05'E\n17.4 (m/s), SE", marker(map, "Lunnö").getSnippet());
        assertEquals(R.drawable.wind_35, marker(map, "Lunnö").getIcon().getResourceId());

        // In knots the barb is chosen by the m/s equivalent
        drawerItem(3);
        // Drawer item 3 holds the unit choice, and knots are picked there before the map is opened
        // again.
        controller.get().findViewById(R.id.radio_knots).performClick();
        drawerItem(2);
        skarpo = marker(map(), "Skarpö");
        // 6.4 m/s ÷ 0.5144445 ≈ 12.44 kn is shown as 12.4. The icon stays wind_15, the same as for
        // 6.4 m/s.
        assertEquals("59°35'N 19°03'E\n12.4 (kn), E", skarpo.getSnippet());
        assertEquals(R.drawable.wind_15, skarpo.getIcon().getResourceId());
    }

    @Test
    public void showOnMapOpensTheStationsInfoWindowWhoseChartOpensStats() {
        startApp();
        // Menu entry 0 opens the map centred on the station at zoom 8, with its info window open.
        menu("Skarpö", 0);
        GoogleMap map = map();
        Marker skarpo = marker(map, "Skarpö");
        assertEquals(skarpo.getPosition().latitude, map.getCameraPosition().target.latitude, 1e-9);
        assertEquals(8f, map.getCameraPosition().zoom, 0);
        assertTrue(skarpo.isInfoWindowShown());
        View window = map.getInfoWindow();
        assertEquals("Skarpö", text(window, R.id.title));
        assertEquals(skarpo.getSnippet(), text(window, R.id.snippet));

        // A finger on the chart button, as the map's wrapper receives it
        View button = window.findViewById(R.id.button);
        assertEquals(View.VISIBLE, button.getVisibility());
        // The info window sits centred above the marker with its bottom at the marker's point, so
        // the button centre is found from the window's corner. For example, a marker at (160,
        // 300), a 200×100 window and a 40×30 button at left 150, top 60 give x = 160 − 100 + 150 +
        // 20 = 230 and y = 300 − 100 + 60 + 15 = 275.
        Point p = map.getProjection().toScreenLocation(skarpo.getPosition());
        float x = p.x - window.getWidth() / 2f + button.getLeft() + button.getWidth() / 2f;
        float y = p.y - window.getHeight() + button.getTop() + button.getHeight() / 2f;
        View wrapper = controller.get().findViewById(R.id.map_layout);
        // Down and up go to the wrapper, not the button, since the map shows the window only as a
        // picture.
        touch(wrapper, MotionEvent.ACTION_DOWN, x, y);
        touch(wrapper, MotionEvent.ACTION_UP, x, y);
        Intent stats = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(StatsActivity.class.getName(), stats.getComponent().getClassName());
        // The stats intent carries Skarpö's location id under the key from resources.
        assertEquals("2240", stats.getStringExtra(controller.get().getString(R.string.locationIdKey)));

        // Back leaves the map for the list: the main list is found and the map view is gone.
        controller.get().onBackPressed();
        idle();
        assertNotNull(controller.get().findViewById(R.id.main));
        assertNull(controller.get().findViewById(R.id.mapView));

        // Once more after the menu has paused and resumed the app: back still returns to the list
        menu("Skarpö", 0);
        controller.get().onBackPressed();
        idle();
        assertNotNull(controller.get().findViewById(R.id.main));
        assertFalse(controller.get().isFinishing());
    }

    @Test
    public void longPressOnTheMapSortsByDistanceToThatPoint() {
        startApp();
        drawerItem(2);
        View wrapper = controller.get().findViewById(R.id.map_layout);
        touch(wrapper, MotionEvent.ACTION_DOWN, 160, 200);
        // One second between down and up, on the advanced looper clock, makes the touch a long
        // press, which starts MapDialogActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        touch(wrapper, MotionEvent.ACTION_UP, 160, 200);
        pick(MapDialogActivity.class, shadowOf(controller.get()).getNextStartedActivity(), 0);

        GoogleMap map = map();
        Marker point = marker(map, controller.get().getString(R.string.mapSortingPoint));
        Point screen = map.getProjection().toScreenLocation(point.getPosition());
        // The sorting-point marker must land exactly on the pixel that was pressed.
        assertEquals(new Point(160, 200), screen);
        point.showInfoWindow();
        // That marker's info window hides the chart button.
        assertEquals(View.GONE, map.getInfoWindow().findViewById(R.id.button).getVisibility());
        // The point is stored in the user settings as "latitude,longitude".
        assertEquals(point.getPosition().latitude + "," + point.getPosition().longitude,
                UserSettings.getInstance().get(controller.get().getString(R.string.userPreferredGeoPointKey)));

        controller.get().onBackPressed();
        idle();
        // Back on the list, the stations must be ordered by distance from the chosen point.
        assertNearestFirst(point.getPosition().latitude, point.getPosition().longitude);
    }

    private void assertStatsShown(Activity stats, String name) {
        WebView web = stats.findViewById(R.id.statsWebView);
        // Polls until the activity has handed data to the WebView. The data must be a whole SVG
        // document naming the station.
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        String svg = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(svg, svg.startsWith("<svg") && svg.contains(name) && svg.endsWith("</svg>"));
    }

    private Activity stats(String locationId) {
        // Builds StatsActivity directly with only the location id extra, without going through the
        // menu.
        Intent intent = new Intent(controller.get(), StatsActivity.class);
        intent.putExtra(controller.get().getString(R.string.locationIdKey), locationId);
        return Robolectric.buildActivity(StatsActivity.class, intent).setup().get();
    }

    @Test
    public void statsShowTheChartOrTheError() {
        startApp();
        // A full chart comes gzipped, a small one plain
        menu("Skarpö", 1);
        assertStatsShown(Robolectric.buildActivity(StatsActivity.class,
                shadowOf(controller.get()).getNextStartedActivity()).setup().get(), "Skarpö");
        assertStatsShown(stats("2233"), "Söderhällan");

        // For id 9999 the activity must show the error toast instead of a chart.
        stats("9999");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Missing Content or Network Error", ShadowToast.getTextOfLatestToast());
    }
}
