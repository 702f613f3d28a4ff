/*
 * Starts the app with the "land" resource qualifier and checks the first row of the overview list:
 * its compass view must be a CompassLandscape, and the CompassInfo in the same row must hold that
 * station's mean wind, gust and water level as text.
 */
package se.dalrelix.kustvader.v1.view;

import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import se.dalrelix.kustvader.v1.AppHarness;
import se.dalrelix.kustvader.v1.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The overview in landscape: the rows come from compass_landscape, and CompassInfo gets the station. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class LandscapeRowTest extends AppHarness {

    @Test
    public void landscapeRowsShowTheCompassAndItsInfo() {
        startApp();
        ListView list = controller.get().findViewById(R.id.main);
        View row = list.getChildAt(0);
        assertTrue(row.findViewById(R.id.compass) instanceof CompassLandscape);
        CompassInfo info = row.findViewById(R.id.compassInfo);
        assertEquals("8.3", info.meanWindValue);
        assertEquals("11.6", info.gustWindValue);
        assertEquals("-7", info.waterLevelValue);
        // rows gives one text per list row; the first joins the station name and two times with "
        // | ".
        assertEquals("Björkklubb Fyr | 2026-12-12 11:50 | 2026-12-12 11:50", rows(list).get(0));
    }
}
