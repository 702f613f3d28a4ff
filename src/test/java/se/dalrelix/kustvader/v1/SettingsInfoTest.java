/*
 * Drives the running app through AppHarness's startApp, drawerItem and restart to check the
 * settings page and the info page. Clicking a unit radio rewrites the loaded readings in the Model
 * at once, and the chosen units and default view still hold after a restart. The info page must
 * show the wind legend in ColorChooser's colours and its donate button must open DonateActivity on
 * the donate page.
 */
package se.dalrelix.kustvader.v1;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import se.dalrelix.kustvader.v1.activity.DonateActivity;
import se.dalrelix.kustvader.v1.view.WindGridItemView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings and info. */
@RunWith(RobolectricTestRunner.class)
public class SettingsInfoTest extends AppHarness {

    private RadioButton radio(int id) {
        return controller.get().findViewById(id);
    }

    /**
     * Reads a reading of a station the app loaded, by its location id, from the Model's station
     * map.
     */
    private static String value(String locationId, StationProperties key) {
        return Model.getInstance().getStations().get(Integer.valueOf(locationId)).getObservation(key.name()).getValue();
    }

    @Test
    public void unitsConvertTheReadingsAndDefaultViewsOpenNextStart() throws Exception {
        startApp();
        drawerItem(3);
        // Before any change the defaults are m/s, Celsius, cm and the overview as the view shown
        // at start.
        for (int id : new int[]{R.id.radio_ms, R.id.radio_celsius, R.id.radio_cm, R.id.radio_overview}) {
            assertTrue(radio(id).isChecked());
        }
        // One click converts both the mean and the gust of the same station.
        radio(R.id.radio_knots).performClick();
        assertEquals("12.4", value("2240", StationProperties.Medelvind));
        assertEquals("36.7", value("2240", StationProperties.Byvind));
        radio(R.id.radio_ms).performClick();
        assertEquals("6.4", value("2240", StationProperties.Medelvind));

        radio(R.id.radio_farenheit).performClick();
        assertEquals("+30", value("2114", StationProperties.Vattentemperatur));
        radio(R.id.radio_celsius).performClick();
        assertEquals("-1", value("2114", StationProperties.Vattentemperatur));
        radio(R.id.radio_inch).performClick();
        assertEquals("-11.0", value("2135", StationProperties.Vattenstånd));
        radio(R.id.radio_cm).performClick();
        assertEquals("-28", value("2135", StationProperties.Vattenstånd));

        radio(R.id.radio_knots).performClick();
        // Knots and the favourites view are left chosen so the restart below must read them back.
        radio(R.id.radio_favorites).performClick();
        restart();
        assertEquals("12.4", value("2240", StationProperties.Medelvind));
        // After the restart the drawer opens on position 1 with an empty list, since no station is
        // a favourite, and the readings arrive in knots.
        assertEquals(1, ((ListView) controller.get().findViewById(R.id.drawerList)).getCheckedItemPosition());
        assertEquals(0, list().getCount());
        drawerItem(3);
        assertTrue(radio(R.id.radio_knots).isChecked() && radio(R.id.radio_favorites).isChecked());

        // With the map as the default view, the next start must show the map view.
        radio(R.id.radio_map).performClick();
        restart();
        assertNotNull(controller.get().findViewById(R.id.mapView));
    }

    @Test
    public void infoShowsTheWindLegendAndDonateOpensItsPage() {
        startApp();
        drawerItem(4);
        GridView grid = controller.get().findViewById(R.id.windGridView);
        List<String> cells = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            WindGridItemView cell = (WindGridItemView) grid.getAdapter().getView(i, null, grid);
            String text = cell.getText().toString();
            cells.add(text);
            // The text before '-' or '+' is the cell's lower bound, e.g. "8-13" gives 8 and "25+"
            // gives 25; the cell's background must be ColorChooser's colour for that bound.
            int from = Integer.parseInt(text.split("[-+]")[0]);
            assertEquals(ColorChooser.getColor(from), ((ColorDrawable) cell.getBackground()).getColor());
        }
        assertEquals(Arrays.asList("0-3", "4-7", "8-13", "14-19", "20-24", "25+"), cells);

        controller.get().findViewById(R.id.donateButton).performClick();
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(DonateActivity.class.getName(), intent.getComponent().getClassName());
        // DonateActivity is built from the intent the click started, as the app would launch it.
        Activity donate = Robolectric.buildActivity(DonateActivity.class, intent).setup().get();
        WebView web = donate.findViewById(R.id.donateWebView);
        assertEquals(donate.getString(R.string.donateURL), shadowOf(web).getLastLoadedUrl());
        assertTrue(donate.getActionBar().isShowing());
        // The action bar's home icon must be the donate drawable.
        ImageView icon = donate.getWindow().getDecorView().findViewById(android.R.id.home);
        assertEquals(R.drawable.donate, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }
}
