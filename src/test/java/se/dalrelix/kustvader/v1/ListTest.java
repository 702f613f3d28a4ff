package se.dalrelix.kustvader.v1;

import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import se.dalrelix.kustvader.v1.activity.ListDialogActivity;
import se.dalrelix.kustvader.v1.view.AnchorView;
import se.dalrelix.kustvader.v1.view.CompassPortrait;
import se.dalrelix.kustvader.v1.view.StarView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Overview, favourites, station menu and sorting, search, swipe to reload. */
@RunWith(RobolectricTestRunner.class)
public class ListTest extends AppHarness {

    /**
     * Collects the stations behind the list in adapter order. list() is looked up on each pass, so
     * the result follows whatever list view the activity shows now.
     */
    private List<Station> shown() {
        List<Station> stations = new ArrayList<>();
        for (int i = 0; i < list().getCount(); i++) {
            stations.add((Station) list().getItemAtPosition(i));
        }
        return stations;
    }

    /**
     * Position 1 of the drawer is the entry the favourites test opens and counts. A fresh row view
     * is built from the adapter, so the label is read even when the drawer is closed and its
     * children are not laid out.
     */
    private String drawerCount() {
        ListView drawer = controller.get().findViewById(R.id.drawerList);
        return text(drawer.getAdapter().getView(1, null, drawer), R.id.drawerCount);
    }

    /** A finger drawn over the view from one point to another, held there, then lifted. */
    private static void drag(View view, float x, float y, float toX, float toY) {
        // All five events share one down time, so the view treats them as a single gesture. Their
        // event times run 0, 100, 200, 500 and 600 ms after it.
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Halfway point: the travel is split into two move steps instead of one jump.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_MOVE, (x + toX) / 2, (y + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_MOVE, toX, toY, 0));
        // A second move at the end point, 300 ms after the first, keeps the finger still before it
        // is lifted.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 500, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 600, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    @Test
    public void overviewRowsShowNamesUpdatesAndStars() {
        startApp();
        List<String> rows = rows(list());
        // A row reads "name | mean update | gust update". "-" marks a missing update, and a
        // doubtful one carries the "Suspect" prefix.
        assertTrue(rows.contains("Eggskär | Suspect 2026-12-12 11:50 | 2026-12-12 11:50"));
        assertTrue(rows.contains("Lunnö | - | 2026-12-12 11:50"));
        assertTrue(rows.contains("Malgrund | 2026-12-12 11:50 | -"));

        // The first row here is an ordinary station: no anchor, a CompassPortrait compass and the
        // star in its off colour.
        View first = row(0);
        assertEquals(View.GONE, first.findViewById(R.id.anchorView).getVisibility());
        assertTrue(first.findViewById(R.id.compass) instanceof CompassPortrait);
        assertEquals(controller.get().getColor(R.color.starColorOff), ((StarView) first.findViewById(R.id.favoritesView)).getColor());

        // The station with a doubtful mean reading shows the anchor, the doubtful update in yellow
        // and the sound gust update in white.
        View doubtful = row(position("Eggskär"));
        assertEquals(View.VISIBLE, doubtful.findViewById(R.id.anchorView).getVisibility());
        assertEquals(Color.YELLOW, ((TextView) doubtful.findViewById(R.id.meanWindLUPD)).getCurrentTextColor());
        assertEquals(Color.WHITE, ((TextView) doubtful.findViewById(R.id.gustWindLUPD)).getCurrentTextColor());

        ((AnchorView) doubtful.findViewById(R.id.anchorView)).performClick();
        // A click on the anchor must bring the list back to its top.
        idle();
        assertEquals(0, list().getFirstVisiblePosition());
    }

    @Test
    public void favouritesAreToggledListedAndKept() throws Exception {
        startApp();
        // Two stars are set. The drawer count then reads "(2)" and the star takes the on colour at
        // once.
        row(position("Vingskär")).findViewById(R.id.favoritesView).performClick();
        StarView star = row(position("Skarpö")).findViewById(R.id.favoritesView);
        star.performClick();
        assertEquals(controller.get().getColor(R.color.starColorOn), star.getColor());
        assertEquals("(2)", drawerCount());

        drawerItem(1);
        // The favourites view lists only the starred stations, Skarpö before Vingskär.
        assertEquals(Arrays.asList("Skarpö | 2026-12-12 11:50 | 2026-12-12 11:50",
                "Vingskär | 2026-12-12 11:50 | Suspect 2026-12-12 11:50"), rows(list()));
        // Clearing the star of the first favourite removes that row from the favourites view and
        // lowers the count straight away.
        row(0).findViewById(R.id.favoritesView).performClick();
        idle();
        assertEquals(1, list().getCount());
        assertEquals("(1)", drawerCount());

        // restart clears Model and UserSettings, so the one remaining favourite must be kept
        // outside those objects to be counted and listed again.
        restart();
        assertEquals("(1)", drawerCount());
        drawerItem(1);
        assertEquals(1, list().getCount());
        assertEquals("Vingskär", ((Station) list().getItemAtPosition(0)).getName());
    }

    /** Long-presses the station's row and picks the menu entry. */
    private void menu(String name, int entry) {
        // A long press starts ListDialogActivity. pick runs that menu and chooses the entry.
        row(position(name)).performLongClick();
        pick(ListDialogActivity.class, shadowOf(controller.get()).getNextStartedActivity(), entry);
        // The menu dialog is titled with the station that was pressed.
        assertEquals(name, shadowOf(ShadowDialog.getLatestDialog()).getTitle());
        // Advances the main-looper clock by 200 ms, so work the menu choice posted with a short
        // delay runs before the asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** Wind readings of the shown list in order, null where the station has no usable one. */
    private List<Float> wind(StationProperties type) {
        List<Float> values = new ArrayList<>();
        for (Station station : shown()) {
            Observation obs = station.getObservation(type.name());
            // A reading counts only when it exists, its quality is "Ok" and its value does not
            // start with '!'.
            boolean usable = obs != null && obs.getQuality().equals("Ok") && !obs.getValue().startsWith("!");
            values.add(usable ? Float.valueOf(obs.getValue()) : null);
        }
        return values;
    }

    private static void assertStrongestFirst(List<Float> values) {
        // Each value must be no larger than the one before it. A null may follow anything, but
        // nothing non-null may follow a null, so stations without a reading stay at the end. For
        // example, [8.0, 6.4, null, null] passes and [null, 6.4] fails.
        for (int i = 1; i < values.size(); i++) {
            Float before = values.get(i - 1), after = values.get(i);
            assertTrue(values.toString(), after == null || (before != null && before >= after));
        }
        // At least one null is required, so the check that unusable stations trail is really
        // exercised.
        assertTrue(values.contains(null));
    }

    @Test
    public void stationMenuSortsScrollsToTopAndIsRestored() throws Exception {
        startApp();
        // Entry 5 must scroll to the top and order the list by mean wind, strongest first.
        menu("Vingskär", 5);
        assertEquals(0, list().getFirstVisiblePosition());
        assertStrongestFirst(wind(StationProperties.Medelvind));

        // Entry 4 does the same for gust wind.
        menu("Vingskär", 4);
        assertEquals(0, list().getFirstVisiblePosition());
        assertStrongestFirst(wind(StationProperties.Byvind));

        menu("Vingskär", 3);
        // Entry 3 brings back the name order, which LoadTest shows starts with Björkklubb Fyr.
        assertEquals("Björkklubb Fyr", shown().get(0).getName());

        // Entry 2 puts the pressed station first and orders the rest by distance from it.
        menu("Skarpö", 2);
        assertEquals(0, list().getFirstVisiblePosition());
        assertEquals("Skarpö", shown().get(0).getName());
        assertNearestFirst(shown().get(0).getLatitude(), shown().get(0).getLongitude());
        List<String> nearest = rows(list());

        // The distance order chosen last must be shown again after a new process.
        restart();
        assertEquals(nearest, rows(list()));
    }

    @Test
    public void searchShowsOnScrollOffersPrefixMatchesAndJumps() {
        startApp();
        AutoCompleteTextView search = controller.get().findViewById(R.id.search);
        // The search field is hidden at start. Dragging the list up by 200 px shows it.
        assertEquals(View.GONE, search.getVisibility());
        ListView list = list();
        drag(list, 160, 400, 160, 200);
        assertEquals(View.VISIBLE, search.getVisibility());
        idle();

        search.requestFocus();
        // "kR" is typed in mixed case. The three names offered all start with "Kr", and waitFor
        // polls because the popup appears only after the filter result reaches the main looper.
        search.setText("kR");
        waitFor(search::isPopupShowing);
        List<String> offered = new ArrayList<>();
        for (int i = 0; i < search.getAdapter().getCount(); i++) {
            offered.add(((Station) search.getAdapter().getItem(i)).getName());
        }
        assertEquals(Arrays.asList("Krokholmen", "Kråkelund", "Kråkudden"), offered);

        ListView dropDown = ShadowListPopupWindow.getLatestListPopupWindow().getListView();
        idle();
        // Choosing the second entry, Kråkelund, scrolls the list so that station is the first
        // visible row, and hides the field again.
        dropDown.performItemClick(dropDown.getChildAt(1), 1, 1);
        idle();
        assertEquals(position("Kråkelund"), list.getFirstVisiblePosition());
        assertEquals(View.GONE, search.getVisibility());

        // After a shorter drag the field is still shown 4 s later and hidden by 6 s, so it hides
        // itself somewhere between the two.
        drag(list, 160, 400, 160, 300);
        assertEquals(View.VISIBLE, search.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(View.VISIBLE, search.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, search.getVisibility());
    }

    private void swipe() {
        View row = row(0);
        // A right-to-left drag of 110 px, 50 px below the top of the first row, with no vertical
        // travel.
        drag(list(), 300, row.getTop() + 50, 190, row.getTop() + 50);
    }

    @Test
    public void swipeReloadsAndShowsAFailure() throws Exception {
        startApp();
        View reload = controller.get().findViewById(R.id.reload);
        StationStandIn.change("E;90;6.4|Ok", "E;90;8.75|Ok");
        try {
            swipe();
            // The reload view is shown during the reload and hidden once it ends.
            assertEquals(View.VISIBLE, reload.getVisibility());
            waitFor(() -> reload.getVisibility() == View.GONE);
            Station skarpo = shown().get(position("Skarpö"));
            assertEquals("8.8", skarpo.getObservation(StationProperties.Medelvind.name()).getValue());
            assertEquals(37, shown().size());
        } finally {
            StationStandIn.stop();
        }
        try {
            swipe();
            String failed = controller.get().getString(R.string.loadFailed);
            // The failure text stays on the reload view until it hides 4 s later, after which the
            // message no longer reads as the failure.
            waitFor(() -> failed.equals(text(reload, R.id.message)));
            assertEquals(View.VISIBLE, reload.getVisibility());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            assertEquals(View.GONE, reload.getVisibility());
            assertFalse(failed.equals(text(reload, R.id.message)));
        } finally {
            StationStandIn.start();
        }
    }
}
