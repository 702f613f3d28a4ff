package se.dalrelix.kustvader.v1;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewRootImpl;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import se.dalrelix.kustvader.v1.activity.AppNavigationDrawerActivity;
import se.dalrelix.kustvader.v1.activity.LoadActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its launcher does: the station stand-in runs for the whole class, and each
 * test starts from LoadActivity as a fresh process would.
 */
public abstract class AppHarness {

    protected ActivityController<AppNavigationDrawerActivity> controller;

    @BeforeClass
    public static void startService() throws Exception {
        StationStandIn.start();
    }

    @AfterClass
    public static void stopService() throws Exception {
        StationStandIn.stop();
    }

    /** A new process starts with none of the singletons and statics of the last one. */
    @Before
    public void newProcess() throws Exception {
        // Field names must match the app's. A renamed field fails every test here with
        // NoSuchFieldException.
        reset(Model.class, "instance", null);
        reset(UserSettings.class, "instance", null);
        Class<?> viewState = Class.forName(AppNavigationDrawerActivity.class.getName() + "$ViewState");
        reset(viewState, "LIST_VIEW", -1);
        reset(viewState, "CURRENT_VIEW", -1);
        reset(viewState, "PREVIOUS_VIEW", -1);
        // A fresh array of two null slots, so no list state carries over from the last test.
        reset(viewState, "cache", Array.newInstance(
                Class.forName(AppNavigationDrawerActivity.class.getName() + "$ListState"), 2));
    }

    /**
     * Only works on static fields; an instance field with a null target throws
     * NullPointerException.
     */
    private static void reset(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Launches LoadActivity, waits for it to load, and starts what it opens. */
    protected AppNavigationDrawerActivity startApp() {
        Activity load = Robolectric.buildActivity(LoadActivity.class).setup().get();
        // Loading runs off the main thread, so this polls until LoadActivity has started its
        // successor.
        waitFor(() -> shadowOf(load).peekNextStartedActivity() != null);
        Intent next = shadowOf(load).getNextStartedActivity();
        assertEquals(AppNavigationDrawerActivity.class.getName(), next.getComponent().getClassName());
        // The started intent is passed on, so anything LoadActivity put in it reaches the drawer
        // activity.
        controller = Robolectric.buildActivity(AppNavigationDrawerActivity.class, next).setup().windowFocusChanged(true);
        // The window manager's part, which Robolectric leaves out: the window is shown, and a
        // finger on the screen puts it in touch mode
        ViewRootImpl window = controller.get().getWindow().getDecorView().getViewRootImpl();
        window.dispatchAppVisibility(true);
        try {
            // A private platform method. If it is renamed, the launch fails with an
            // AssertionError.
            Method touchMode = ViewRootImpl.class.getDeclaredMethod("ensureTouchModeLocally", boolean.class);
            touchMode.setAccessible(true);
            touchMode.invoke(window, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Runs the layout and callbacks posted during setup before the test looks at views.
        idle();
        return controller.get();
    }

    /**
     * Runs the menu activity that the intent starts over the paused app, picks the entry and ends
     * the menu as the system does once it finishes.
     */
    protected void pick(Class<? extends Activity> type, Intent intent, int entry) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The app is paused while the menu is on top, as it would be on a device.
        controller.pause();
        ActivityController<? extends Activity> menu = Robolectric.buildActivity(type, intent).setup();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list)).performItemClick(null, entry, entry);
        idle();
        // Picking an entry must close the menu by itself.
        assertTrue(menu.get().isFinishing());
        menu.pause().stop().destroy();
        controller.resume();
        idle();
    }

    /** The app paused and its process gone, then started again from LoadActivity. */
    protected AppNavigationDrawerActivity restart() throws Exception {
        // The controller is not destroyed. After newProcess only what the app stored itself can
        // reach the new start.
        controller.pause().stop();
        newProcess();
        return startApp();
    }

    /** Idles the main looper until the condition holds, for at most 20 s. */
    protected static void waitFor(BooleanSupplier condition) {
        // The 20 s are wall-clock time, not looper time. The 20 ms sleeps let background loading
        // make progress between idles.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            // The condition is checked first, so one that already holds returns without idling.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected ListView list() {
        ListView list = controller.get().findViewById(R.id.main);
        assertNotNull(list);
        return list;
    }

    /** Each row as the user reads it: name, mean wind update, gust wind update. */
    protected static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built fresh from the adapter, so rows scrolled off screen are included.
            View row = list.getAdapter().getView(i, null, list);
            rows.add(text(row, R.id.lighhouseName) + " | " + text(row, R.id.meanWindLUPD) + " | "
                    + text(row, R.id.gustWindLUPD));
        }
        return rows;
    }

    /** The row of the station at that position, scrolled into view. */
    protected View row(int position) {
        ListView list = list();
        list.setSelection(position);
        idle();
        // The child index counts from the first visible row, not from the top of the list.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    protected int position(String name) {
        ListView list = list();
        for (int i = 0; i < list.getCount(); i++) {
            if (((Station) list.getItemAtPosition(i)).getName().equals(name)) {
                return i;
            }
        }
        throw new AssertionError(name);
    }

    protected void drawerItem(int position) {
        ListView drawer = controller.get().findViewById(R.id.drawerList);
        drawer.performItemClick(null, position, position);
        idle();
    }

    /** Asserts that the shown stations are ordered by great-circle distance from the point, nearest first. */
    protected void assertNearestFirst(double lat, double lng) {
        // Compares the haversine term h instead of the distance. Distance grows with h, so the
        // order is the same and no earth radius is needed.
        double last = 0;
        for (int i = 0; i < list().getCount(); i++) {
            Station b = (Station) list().getItemAtPosition(i);
            double dLat = Math.toRadians(b.getLatitude() - lat);
            double dLon = Math.toRadians(b.getLongitude() - lng);
            double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat))
                    * Math.cos(Math.toRadians(b.getLatitude())) * Math.pow(Math.sin(dLon / 2), 2);
            // Equal values are allowed, so stations at the same distance may come in any order.
            assertTrue(h >= last);
            last = h;
        }
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
