/*
 * Checks, under Robolectric, the rules behind the station list: which stations the wind and
 * favourite filters keep, the order of each Model sort, the prefix search in SearchAdapter, and
 * how UnitSettings rewrites readings when loaded and when the unit changes. Each test builds
 * stations with station(), which writes the service's JSON and reads it back with Jackson.
 * UserSettings and Model are fetched with getInstance, and defaults() resets the units, favourites
 * and view state before every test, so no test starts from the previous one's changes.
 */
package se.dalrelix.kustvader.v1;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Looper;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the list, sorting, search and unit jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final UserSettings settings = UserSettings.getInstance();
    private final Model model = Model.getInstance();

    @Before
    public void defaults() {
        settings.put(context.getString(R.string.userPreferredUnitWindKey), context.getString(R.string.unitMS));
        settings.put(context.getString(R.string.userPreferredUnitTempKey), context.getString(R.string.unitCelsius));
        settings.put(context.getString(R.string.userPreferredUnitSIKey), context.getString(R.string.unitCM));
        // An empty set, so only the favourites test below marks any station as a favourite.
        settings.setFavorites(new HashSet<String>());
        model.setViewState(Model.ViewState.OVERVIEW);
    }

    /** A station as the service sends it; readings are "key=value|quality". */
    static Station station(int id, String name, double lat, double lng, String... readings) throws Exception {
        StringBuilder observations = new StringBuilder();
        for (String reading : readings) {
            // Splits on either '=' or '|', so "Medelvind=5.0|Ok" gives key, value and quality; a
            // key or value holding either sign would shift the parts.
            String[] parts = reading.split("[=|]");
            // The comma goes only between entries, keeping the observations object valid JSON.
            observations.append(observations.length() > 0 ? "," : "").append(String.format(
                    "\"%s\":{\"value\":\"%s\",\"quality\":\"%s\",\"time\":\"11:50\"}", parts[0], parts[1], parts[2]));
        }
        // Locale.ROOT keeps '.' as the decimal mark in %f, which JSON needs whatever the default
        // locale.
        return new ObjectMapper().readValue(String.format(Locale.ROOT, "{\"locationId\":\"%d\",\"name\":\"%s\","
                + "\"latitude\":%f,\"longitude\":%f,\"dms\":\"-\",\"bearing\":\"N\",\"angle\":0,\"observations\":{%s}}",
                id, name, lat, lng, observations), Station.class);
    }

    /**
     * A later station with the same location id replaces an earlier one.
     */
    private static Map<Integer, Station> map(Station... stations) {
        Map<Integer, Station> map = new HashMap<>();
        for (Station station : stations) {
            map.put(Integer.valueOf(station.getLocationId()), station);
        }
        return map;
    }

    private static List<String> names(List<Station> stations) {
        List<String> names = new ArrayList<>();
        for (Station station : stations) {
            names.add(station.getName());
        }
        return names;
    }

    private static String value(Station station, StationProperties key) {
        return station.getObservation(key.name()).getValue();
    }

    /**
     * Expected rule: a station stays only if a wind reading has a value and Ok quality, so
     * Doubtful (Suspect) and NoValues drop out, and GustLeft stays on its gust alone.
     */
    @Test
    public void windAndFavouriteFilters() throws Exception {
        Map<Integer, Station> stations = map(
                station(1, "MeanOnly", 60, 18, "Medelvind=5.0|Ok"),
                station(2, "GustOnly", 60, 18, "Byvind=7.0|Ok"),
                station(3, "NoValues", 60, 18, "Medelvind=!|Not available", "Byvind=!|Not available"),
                station(4, "Doubtful", 60, 18, "Medelvind=3.0|Suspect", "Byvind=4.0|Suspect"),
                station(5, "WaterOnly", 60, 18, "Vattenstånd=-12|Ok"),
                station(6, "GustLeft", 60, 18, "Medelvind=!|Not available", "Byvind=9.0|Ok"));
        StationFilter filter = new StationFilter();

        // Sorted before comparing because a HashMap gives no fixed order.
        List<String> kept = names(filter.filterOutNonWindStations(stations));
        Collections.sort(kept);
        assertEquals(Arrays.asList("GustLeft", "GustOnly", "MeanOnly"), kept);
        assertTrue(filter.filterOutNonWindStations(null).isEmpty());

        // Favourites hold location ids as text; the favourite filter keeps WaterOnly and Doubtful
        // though the wind filter drops both.
        settings.getFavorites().addAll(Arrays.asList("4", "5"));
        List<String> favourites = names(filter.filterOutNonFavorites(stations));
        Collections.sort(favourites);
        assertEquals(Arrays.asList("Doubtful", "WaterOnly"), favourites);
    }

    @Test
    public void sortOrders() throws Exception {
        model.setStations(map(
                station(1, "Björkö", 59.0, 18.0, "Medelvind=4.0|Ok", "Byvind=6.0|Ok"),
                station(2, "Aspö", 58.0, 17.0, "Medelvind=9.0|Ok"),
                station(3, "Dalö", 60.0, 19.0, "Medelvind=!|Not available", "Byvind=12.0|Ok"),
                station(4, "Cedö", 59.1, 18.1, "Medelvind=2.5|Ok", "Byvind=3.0|Ok")));

        model.setSortBy(Model.SortBy.ALPHABETIC);
        // doDefaultFilter must run after each setSortBy; getFilteredStations shows the list it
        // last built.
        model.doDefaultFilter();
        assertEquals(Arrays.asList("Aspö", "Björkö", "Cedö", "Dalö"), names(model.getFilteredStations()));

        // The sorting point is Cedö's own position, so Cedö is 0 away, Björkö 0.1 degrees on each
        // axis, Dalö 0.9 and Aspö 1.1, giving nearest first.
        model.setSortingPoint(new LatLng(59.1, 18.1));
        model.setSortBy(Model.SortBy.GEO_POINT);
        model.doDefaultFilter();
        assertEquals(Arrays.asList("Cedö", "Björkö", "Dalö", "Aspö"), names(model.getFilteredStations()));

        model.setSortBy(Model.SortBy.GUST_WIND);
        model.doDefaultFilter();
        // Gusts 12, 6 and 3 in falling order; Aspö has no gust reading and comes last.
        assertEquals(Arrays.asList("Dalö", "Björkö", "Cedö", "Aspö"), names(model.getFilteredStations()));

        model.setSortBy(Model.SortBy.MEAN_WIND);
        model.doDefaultFilter();
        // Means 9, 4 and 2.5; Dalö's mean is "!" so it goes last, though its gust keeps it in the
        // list.
        assertEquals(Arrays.asList("Aspö", "Björkö", "Cedö", "Dalö"), names(model.getFilteredStations()));
    }

    /** A list on which the wind order used to break the comparator contract and throw. */
    @Test
    public void windOrderHoldsForManyStationsWithoutReadings() throws Exception {
        // A fixed seed gives the same 100 stations on every run; about one gust in five is "!",
        // the rest lie from 0 to 25 with one decimal.
        Random random = new Random(1);
        Station[] stations = new Station[100];
        for (int i = 0; i < stations.length; i++) {
            String gust = random.nextInt(5) == 0 ? "!" : String.format(Locale.ROOT, "%.1f", random.nextFloat() * 25);
            stations[i] = station(i, "S" + i, 60, 18, "Medelvind=1.0|Ok", "Byvind=" + gust + "|Ok");
        }
        model.setStations(map(stations));
        model.setSortBy(Model.SortBy.GUST_WIND);
        model.doDefaultFilter();

        List<Station> sorted = model.getFilteredStations();
        boolean missing = false;
        // Starts at the largest float so the first value always passes; each later value must not
        // exceed the one before.
        float last = Float.MAX_VALUE;
        for (Station station : sorted) {
            String gust = value(station, StationProperties.Byvind);
            if (gust.equals("!")) {
                missing = true;
            } else {
                // Once a "!" station has been seen, any station with a value after it fails the
                // order.
                assertTrue("readings before stations without one", !missing);
                assertTrue(Float.parseFloat(gust) <= last);
                last = Float.parseFloat(gust);
            }
        }
        // Every station has a mean of 1.0 with Ok quality, so none is filtered out.
        assertEquals(100, sorted.size());
    }

    @Test
    public void searchOffersNamesStartingWithThePrefix() throws Exception {
        List<Station> stations = Arrays.asList(station(1, "Kråkudden", 60, 18), station(2, "Krokholmen", 60, 18),
                station(3, "Skarpö", 60, 18), station(4, "Ekrö", 60, 18));
        SearchAdapter adapter = new SearchAdapter(context, R.layout.search_layout, new ArrayList<>(stations));
        // A timer whose onTick and onFinish do nothing; the test reads only the items the filter
        // leaves.
        adapter.setTimer(new CountDownTimer(5000, 1000) {
            public void onTick(long l) {
            }

            public void onFinish() {
            }
        });

        // Matching ignores case and looks only at the start of the name: Ekrö holds "kr" inside
        // and Skarpö "kar", and neither is offered.
        assertEquals(Arrays.asList("Kråkudden", "Krokholmen"), search(adapter, "kr"));
        assertEquals(Arrays.asList("Kråkudden", "Krokholmen"), search(adapter, "KR"));
        assertEquals(Arrays.asList("Skarpö"), search(adapter, "Skarpö"));
        // Text that matches no name, like an empty text, leaves every station on offer.
        assertEquals(names(stations), search(adapter, "zz"));
        assertEquals(names(stations), search(adapter, ""));
    }

    private static List<String> search(SearchAdapter adapter, String text) {
        // A one-element array, so the lambda can set the flag.
        final boolean[] done = new boolean[1];
        // Filter results are posted back to the main looper, so the loop below idles it until the
        // listener runs or ten seconds pass; after that the items are read as they stand.
        adapter.getFilter().filter(text, count -> done[0] = true);
        long end = System.currentTimeMillis() + 10000;
        while (!done[0] && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<String> offered = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            offered.add(adapter.getItem(i).getName());
        }
        return offered;
    }

    /**
     * A fresh station on each call, since calculate rewrites the readings of the station it is
     * given.
     */
    private Station waterAndWind() throws Exception {
        return station(1, "Skarpö", 59.6, 19.1, "Medelvind=6.44|Ok", "Byvind=!|Not available",
                "Vattenstånd=-28|Ok", "Vattentemperatur=-0.6|Ok");
    }

    @Test
    public void loadedReadingsTakeTheStoredUnits() throws Exception {
        Station station = waterAndWind();
        new UnitSettings(context).calculate(map(station));
        // Loaded in m/s, 6.44 shows with one decimal as 6.4, and -0.6 °C rounds to the whole
        // degree "-1"; "!" passes through unchanged.
        assertEquals("6.4", value(station, StationProperties.Medelvind));
        assertEquals("!", value(station, StationProperties.Byvind));
        assertEquals("-28", value(station, StationProperties.Vattenstånd));
        assertEquals("-1", value(station, StationProperties.Vattentemperatur));

        settings.put(context.getString(R.string.userPreferredUnitWindKey), context.getString(R.string.unitKnots));
        settings.put(context.getString(R.string.userPreferredUnitTempKey), context.getString(R.string.unitFarenheit));
        settings.put(context.getString(R.string.userPreferredUnitSIKey), context.getString(R.string.unitInches));
        station = waterAndWind();
        new UnitSettings(context).calculate(map(station));
        // 6.44 m/s times about 1.944 is 12.52 knots, giving "12.5"; -28 cm over 2.54 is -11.02
        // inches, giving "-11.0"; -0.6 °C is 30.9 °F, shown signed as "+31".
        assertEquals("12.5", value(station, StationProperties.Medelvind));
        assertEquals("!", value(station, StationProperties.Byvind));
        assertEquals("-11.0", value(station, StationProperties.Vattenstånd));
        assertEquals("+31", value(station, StationProperties.Vattentemperatur));
    }

    @Test
    public void unitChangesConvertBackAndForth() throws Exception {
        Station station = station(1, "Skarpö", 59.6, 19.1, "Medelvind=6.4|Ok", "Byvind=!|Not available",
                "Vattenstånd=+12|Ok", "Vattentemperatur=-1|Ok");
        // The unit methods change the Model's stations, so the station is placed there first.
        model.setStations(map(station));
        UnitSettings units = new UnitSettings(context);

        units.toKnots();
        assertEquals("12.4", value(station, StationProperties.Medelvind));
        // A second toKnots leaves 12.4 as it is; the value is not converted twice.
        units.toKnots();
        assertEquals("12.4", value(station, StationProperties.Medelvind));
        assertEquals(context.getString(R.string.unitKnots), settings.get(context.getString(R.string.userPreferredUnitWindKey)));
        // 12.4 knots back is about 6.38 m/s, which rounds to the 6.4 it started from.
        units.toMS();
        assertEquals("6.4", value(station, StationProperties.Medelvind));
        assertEquals("!", value(station, StationProperties.Byvind));

        units.toFarenheit();
        // -1 °C is 30.2 °F, shown as "+30"; 30 °F back is about -1.1 °C, shown as "-1".
        assertEquals("+30", value(station, StationProperties.Vattentemperatur));
        units.toCelsius();
        assertEquals("-1", value(station, StationProperties.Vattentemperatur));

        units.toInch();
        // 12 cm is 4.72 inches, "+4.7"; 4.7 inches back is 11.94 cm, rounding to "+12".
        assertEquals("+4.7", value(station, StationProperties.Vattenstånd));
        units.toCM();
        assertEquals("+12", value(station, StationProperties.Vattenstånd));
        assertEquals(context.getString(R.string.unitCM), settings.get(context.getString(R.string.userPreferredUnitSIKey)));
    }
}
