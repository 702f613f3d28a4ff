package se.dalrelix.kustvader.v1;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import se.dalrelix.kustvader.v1.activity.LoadActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start and load. */
@RunWith(RobolectricTestRunner.class)
public class LoadTest extends AppHarness {

    @Test
    public void firstStartListsTheWindStationsAlphabetically() {
        Activity load = Robolectric.buildActivity(LoadActivity.class).setup().get();
        // The load completes only as the main looper is idled repeatedly, so the test polls until
        // LoadActivity has started its next activity.
        waitFor(() -> shadowOf(load).peekNextStartedActivity() != null);
        assertEquals(load.getString(R.string.loadSuccess), text(load.getWindow().getDecorView(), R.id.loadViewLoadText));
        assertTrue(load.isFinishing());

        // startApp launches a second LoadActivity of its own and opens what that one starts.
        startApp();
        List<String> names = new ArrayList<>();
        for (String row : rows(list())) {
            // The station name is the text before the first " | " of each row.
            names.add(row.substring(0, row.indexOf(" | ")));
        }
        // 40 stations in the data file; Hälleskär, Barsudden and Kårhällan have no usable wind reading
        assertEquals(37, names.size());
        assertFalse(names.contains("Hälleskär") || names.contains("Barsudden") || names.contains("Kårhällan"));
        // A copy sorted in natural String order must equal the list as shown, so the list is
        // already in that order.
        List<String> sorted = new ArrayList<>(names);
        java.util.Collections.sort(sorted);
        assertEquals(sorted, names);
        assertEquals("Björkklubb Fyr", names.get(0));
    }

    @Test
    public void startWithTheServiceDownStaysOnTheFailure() throws Exception {
        StationStandIn.stop();
        try {
            Activity load = Robolectric.buildActivity(LoadActivity.class).setup().get();
            String failed = load.getString(R.string.loadFailed);
            waitFor(() -> failed.equals(text(load.getWindow().getDecorView(), R.id.loadViewLoadText)));
            assertEquals(View.GONE, load.findViewById(R.id.loadViewProgressBar).getVisibility());
            assertNull(shadowOf(load).getNextStartedActivity());
            assertFalse(load.isFinishing());
        } finally {
            // Restarted in finally so later tests find the service up, even when an assert fails.
            StationStandIn.start();
        }
    }
}
