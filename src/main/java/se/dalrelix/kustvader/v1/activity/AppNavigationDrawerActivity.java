/*
 * Hosts a navigation drawer and swaps five screens into one content frame: a station list in
 * overview or favorites mode, a wind map, settings and an info page. Drawer clicks and the
 * VIEW_STATION_ON_MAP broadcast both go through selectItem. It records the current and previous
 * screen in the static ViewState so that back from the map returns to the earlier screen, and it
 * saves the outgoing list's scroll position into a two-slot cache that ListAdapterFragment
 * restores. The fragments share state with the rest of the app through the Model singleton: lists
 * register their adapter, list view and mode, and the map reads a pending location id or sorting
 * point and clears the id once it is used. The handlers at the bottom write unit and default-view
 * choices through UnitSettings and UserSettings, and onCreate reads that default view to pick the
 * first screen.
 */
package se.dalrelix.kustvader.v1.activity;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import se.dalrelix.kustvader.v1.ColorChooser;
import se.dalrelix.kustvader.v1.Model;
import se.dalrelix.kustvader.v1.Observation;
import se.dalrelix.kustvader.v1.R;
import se.dalrelix.kustvader.v1.SearchAdapter;
import se.dalrelix.kustvader.v1.Station;
import se.dalrelix.kustvader.v1.StationFilter;
import se.dalrelix.kustvader.v1.StationProperties;
import se.dalrelix.kustvader.v1.StationsAdapter;
import se.dalrelix.kustvader.v1.SwipeListener;
import se.dalrelix.kustvader.v1.UnitSettings;
import se.dalrelix.kustvader.v1.UserSettings;
import se.dalrelix.kustvader.v1.WindGridItem;
import se.dalrelix.kustvader.v1.WindGridItemsAdapter;
import se.dalrelix.kustvader.v1.listeners.OnInfoWindowElemTouchListener;
import se.dalrelix.kustvader.v1.view.MapWrapperLayout;

public class AppNavigationDrawerActivity extends BaseActivity {

    /**
     * Broadcast action asking this activity to show the map; the extra stored under the
     * locationIdKey string carries the station's location id.
     */
    public static final String VIEW_STATION_ON_MAP = "VIEW_STATION_ON_MAP";

    private LinearLayout mDrawer;
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private String[] menuTitles;
    /**
     * Drawer adapter; onCreate also hands the same instance to Model.
     */
    private static SimpleAdapter mAdapter;
    /**
     * Last list fragment built by selectItem. It stays set while the map, settings or info screen
     * is shown, and saveListViewState reads its list view when the next list opens.
     */
    private ListAdapterFragment fragment;

    /**
     * Stores the requested location id in Model before switching to position 2, because
     * MapFragment.onMapReady reads the id from Model to centre the camera and open that station's
     * info window.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(VIEW_STATION_ON_MAP)) {
                Model.getInstance().setLocationId((String) intent.getExtras().get(getString(R.string.locationIdKey)));
                selectItem(2);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, since Android rejects window features requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);

        // Titles are indexed by drawer position: 0 and 1 are lists, 2 the map, 3 settings, 4 info.
        // The loop below and setTitle both need at least five entries.
        menuTitles = getResources().getStringArray(R.array.menuItems);

        mDrawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout);
        mDrawerList = (ListView)findViewById(R.id.drawerList);
        mDrawer = (LinearLayout)findViewById(R.id.drawer);

        //Prepare data and mapping targets

        final int[] icons = new int[]{
                R.drawable.ic_list, R.drawable.ic_star, R.drawable.ic_map, R.drawable.ic_settings, R.drawable.ic_info
        };

        // Only indices 0-4 are read, and all are blank; the favorites row gets its count in
        // getView instead.
        final String[] counts = new String[]{
                "", "", "", "", "", "", "", "", "", ""
        };

        // Keys pair up with the view ids in to: key i fills view to[i] in each drawer row.
        final String[] from = new String[]{
                "drawerIcon", "drawerLabel", "drawerCount"
        };

        final int[] to = new int[]{
                R.id.drawerIcon, R.id.drawerLabel, R.id.drawerCount
        };

        //Populating data entries
        List<Map<String, String>> data = new ArrayList<>();
        for(int i = 0; i < 5; i++) {
            Map<String, String> entry = new HashMap<>();
            // SimpleAdapter binds a String to an ImageView by parsing it as a resource id, so the
            // icon id is stored as its decimal text.
            entry.put(from[0], Integer.toString(icons[i]));
            entry.put(from[1], menuTitles[i]);
            entry.put(from[2], counts[i]);
            data.add(entry);
        }

        //Creating and setting an adapter
        mAdapter = new SimpleAdapter(this, data, R.layout.drawer_list_item, from, to){
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                View view = super.getView(position, convertView, parent);
                // Row 1 is the favorites entry. Its count is read from UserSettings on every bind,
                // so notifying the adapter refreshes it; three favorites show "(3)".
                if (position == 1) {
                    TextView tv = ((TextView)view.findViewById(R.id.drawerCount));
                    tv.setText("("+UserSettings.getInstance().getFavorites().size()+")");
                    tv.setVisibility(View.VISIBLE);


                }
                return view;
            }
        };
        mDrawerList.setAdapter(mAdapter);

        //Set on item click listener
        mDrawerList.setOnItemClickListener(new DrawerItemClickListener());

        Model.getInstance().setDrawerAdapter(mAdapter);

        // Runs only on a fresh start. After recreation the fragment manager restores the content
        // fragment itself, and calling selectItem would replace it.
        if (savedInstanceState == null) {
            final String showOverview = getString(R.string.userViewOverview);
            final String showFavorites = getString(R.string.userViewFavorites);
            final String showMap = getString(R.string.userViewMap);

            // The stored preference is compared with the three view strings, and any value
            // matching none of them falls back to position 0.
            String defaultView = UserSettings.getInstance().get(getString(R.string.userPreferredViewKey));

            if (defaultView.equals(showOverview)) {
                selectItem(0);
            }
            else if (defaultView.equals(showFavorites)) {
                selectItem(1);
            }
            else if (defaultView.equals(showMap)) {
                selectItem(2);
            }
            else {
                selectItem(0);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        // Back from the map returns to the screen shown before it, when one was recorded and it
        // differs. For example, favorites then map leaves PREVIOUS_VIEW at 1, so back reselects
        // the favorites list. In every other case both values are reset to -1 and the activity
        // handles back normally.
        if (ViewState.CURRENT_VIEW == ViewState.MAP_VIEW && ViewState.CURRENT_VIEW != ViewState.PREVIOUS_VIEW && ViewState.PREVIOUS_VIEW != -1) {
            selectItem(ViewState.PREVIOUS_VIEW);
        }
        else {
            ViewState.CURRENT_VIEW = ViewState.PREVIOUS_VIEW = -1;
            super.onBackPressed();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The receiver is registered in onStart and unregistered in onStop, so it stays registered
        // once while a dialog activity only pauses this one.
        registerReceiver(receiver, new IntentFilter(VIEW_STATION_ON_MAP));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the registration in onStart, so the receiver is only active between onStart
        // and onStop.
        unregisterReceiver(receiver);
    }

    /**
     * Swaps fragments in the main content view
     */
    private void selectItem(int position) {

        Bundle args = new Bundle();
        FragmentManager fragmentManager = getFragmentManager();

        // Shifts the history before swapping, which lets onBackPressed step from the map back to
        // this screen.
        ViewState.PREVIOUS_VIEW = ViewState.CURRENT_VIEW;
        ViewState.CURRENT_VIEW = position;

        switch (position) {
            case 0:
            case 1:
                // Saves the scroll of the list being left. This must happen before
                // createNewListFragmentWithArgs, which overwrites the fragment field that
                // saveListViewState reads.
                saveListViewState(position);

                createNewListFragmentWithArgs(position, args);
                fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).commit();

                // Remembers which list was shown last, so the next saved scroll goes into that
                // list's cache slot.
                ViewState.LIST_VIEW = position;

                break;
            case 2:
                // commitAllowingStateLoss lets the swap go through even after the activity has
                // saved its state, where a plain commit throws. Position 2 is also the one reached
                // from the broadcast receiver.
                fragmentManager.beginTransaction().replace(R.id.content_frame, createNewMapFragmentWithArgs(position, args)).commitAllowingStateLoss();
                break;
            case 3:
                fragmentManager.beginTransaction().replace(R.id.content_frame, createNewSettingsFragmentWithArgs(position, args)).commitAllowingStateLoss();
                break;
            case 4:
                fragmentManager.beginTransaction().replace(R.id.content_frame, createNewInfoFragmentWithArgs(position, args)).commitAllowingStateLoss();
                break;
        }

        //Highlight the selected item, update the title and close the drawer
        mDrawerList.setItemChecked(position, true);
        // The position also indexes menuTitles and the drawer rows, so it has to stay within 0-4.
        setTitle(menuTitles[position]);
        mDrawerLayout.closeDrawer(mDrawer);
    }

    /**
     * Unlike the other factories, this one stores the new fragment in the field instead of
     * returning it, because saveListViewState later needs its list view.
     */
    private void createNewListFragmentWithArgs(int position, Bundle args) {
        fragment = new ListAdapterFragment();
        args.putInt(ViewState.MENU_POSITION_KEY, position);
        fragment.setArguments(args);
    }

    /**
     * Each factory puts the drawer position into the arguments under MENU_POSITION_KEY, and the
     * fragments read it back in onCreateView.
     */
    private Fragment createNewMapFragmentWithArgs(int position, Bundle args) {
        Fragment fragment = new MapFragment();
        args.putInt(ViewState.MENU_POSITION_KEY, position);
        fragment.setArguments(args);
        return fragment;
    }

    private Fragment createNewSettingsFragmentWithArgs(int position, Bundle args) {
        Fragment fragment = new AppNavigationDrawerActivity.SettingsFragment();
        args.putInt(ViewState.MENU_POSITION_KEY, position);
        fragment.setArguments(args);
        return fragment;
    }

    private Fragment createNewInfoFragmentWithArgs(int position, Bundle args) {
        Fragment fragment = new AppNavigationDrawerActivity.InfoFragment();
        args.putInt(ViewState.MENU_POSITION_KEY, position);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Captures the first visible row and the pixel offset of that row's top below the list
     * padding, which is the pair setSelectionFromTop needs to restore the exact scroll. For
     * example, row 12 first visible with its top at -30 px and 8 px padding gives INDEX 12 and TOP
     * -38. A list with no children stores TOP 0.
     */
    private void saveListViewState(int position) {
        if (fragment != null) {
            ListView listView = fragment.getListView();
            ListState listState = new ListState();
            listState.INDEX = listView.getFirstVisiblePosition();

            View v = listView.getChildAt(0);
            listState.TOP = (v == null) ? 0 : v.getTop() - listView.getPaddingTop();

            // The state belongs to the list shown last (LIST_VIEW); if no list has been recorded
            // yet, it falls back to the requested position. Both values are 0 or 1, the cache's
            // two slots.
            if (ViewState.LIST_VIEW == -1) {
                ViewState.cache[position] = listState;
            }
            else {
                ViewState.cache[ViewState.LIST_VIEW] = listState;
            }
        }
    }

    /**
     * Drawer row positions map one-to-one onto selectItem positions.
     */
    private class DrawerItemClickListener implements ListView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView parent, View view, int position, long id) {
            selectItem(position);
        }
    }

    /**
     * Static, so the view history and scroll cache outlive a single activity instance and are
     * shared by every instance in the process.
     */
    private static class ViewState {

        private static final String MENU_POSITION_KEY = "menuPositionKey";
        /**
         * Last list position shown (0 or 1), or -1 before any list has been shown.
         */
        private static int LIST_VIEW = -1;

        /**
         * Drawer position of the map; it is the only screen onBackPressed treats specially.
         */
        private static final int MAP_VIEW = 2;

        /**
         * Positions of the current and previous screen, -1 when unknown. A normal back press
         * resets both together.
         */
        private static int CURRENT_VIEW = -1;
        private static int PREVIOUS_VIEW = -1;

        /**
         * Scroll state per list, indexed by drawer position 0 or 1. A null slot means the list
         * opens at the top.
         */
        private static ListState[] cache = new ListState[2];
    }

    /**
     * INDEX is the first visible adapter position and TOP that row's offset in pixels, in the form
     * setSelectionFromTop takes.
     */
    private class ListState {

        private int INDEX;
        private int TOP;

    }

    /**
     * Builds a station list in overview or favorites mode from Model's filtered stations and
     * registers its adapter and list view with Model. It also adds a search field that appears
     * while scrolling and hides itself five idle seconds after the list stops, if the field is
     * empty.
     */
    public static class ListAdapterFragment extends Fragment {
        private StationsAdapter stationsAdapter;
        private ListView listView;
        private InputMethodManager ime;
        private SearchAdapter searchAdapter;

        public ListAdapterFragment() {

        }

        public ListView getListView() {
            return listView;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
            final View rootView = inflater.inflate(R.layout.lighthouse_list_main, container, false);
            // The position comes from the arguments set by createNewListFragmentWithArgs: 0
            // selects overview mode and 1 favorites.
            int position = getArguments().getInt(ViewState.MENU_POSITION_KEY);

            Activity activity = getActivity();
            ime = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

            final Model model = Model.getInstance();
            model.setActivity(activity);

            switch (position) {
                case 0:
                    model.setViewState(Model.ViewState.OVERVIEW);
                    break;
                case 1:
                    model.setViewState(Model.ViewState.FAVORITES);
                    break;
            }

            // The mode is set first; then the default filter runs, and the filtered stations read
            // below feed both the list and the search.
            model.doDefaultFilter();
            model.setReloadView(rootView.findViewById(R.id.reload));
            model.setSwipeListener(new SwipeListener(activity));

            stationsAdapter = new StationsAdapter(activity);
            {
                stationsAdapter.setStations(model.getFilteredStations());
                stationsAdapter.setOrientation(getResources().getConfiguration().orientation);
                stationsAdapter.notifyDataSetChanged();
            }
            listView = (ListView) rootView.findViewById(R.id.main);
            listView.setAdapter(stationsAdapter);
            model.setStationsAdapter(stationsAdapter);
            model.setListView(listView);

            // Restores the scroll that saveListViewState stored for this list; on a first visit
            // the slot is empty and the list starts at the top.
            ListState listState = ViewState.cache[position];
            if (listState != null) {
                listView.setSelectionFromTop(listState.INDEX, listState.TOP);
            }

            final AutoCompleteTextView search = (AutoCompleteTextView) rootView.findViewById(R.id.search);
            // The search adapter gets its own copy of the filtered list, so changes to that copy
            // leave Model's list untouched.
            searchAdapter = new SearchAdapter(activity, R.layout.search_layout, new ArrayList<>(model.getFilteredStations()));
            search.setAdapter(searchAdapter);

            // Counts down five seconds; only onFinish does anything. If the field holds no text,
            // onFinish hides it and dismisses the soft keyboard; otherwise the field stays
            // visible.
            final CountDownTimer hideSearch = new CountDownTimer(5000, 1000) {
                @Override
                public void onTick(long l) {
                    //no op
                }

                @Override
                public void onFinish() {
                    boolean isEmpty = search.getText().toString().length() <= 0;
                    search.setVisibility(isEmpty ? View.GONE : View.VISIBLE);

                    if (isEmpty) {
                        ime.hideSoftInputFromWindow(search.getWindowToken(), 0);
                    }
                }
            };
            searchAdapter.setTimer(hideSearch);

            search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                    // Finds the picked suggestion's row by name in Model's filtered list and
                    // scrolls that row to the top. When several stations share a name, the first
                    // one wins.
                    Station station = (Station) parent.getItemAtPosition(pos);
                    List<Station> stations = model.getFilteredStations();
                    for (int i = 0, I = stations.size(); i < I; i++) {
                        Station s = stations.get(i);
                        if (station.getName().equals(s.getName())) {
                            // Clearing the text first makes the direct onFinish call hide the
                            // field and keyboard at once instead of after five seconds.
                            search.setText("");
                            hideSearch.onFinish();
                            listView.setSelectionFromTop(i, 0);
                            break;
                        }
                    }
                }
            });
            // Kept hidden until the list is scrolled.
            search.setVisibility(View.GONE);


            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView absListView, int i) {
                    // While the list moves the field is shown. Once the list settles the timer
                    // restarts, so an empty field hides five seconds after the last scroll.
                    if (i == SCROLL_STATE_IDLE) {
                        hideSearch.cancel();
                        hideSearch.start();
                    } else {
                        search.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                    //no-op
                }
            });
            return rootView;
        }
    }

    /**
     * Sets the title from the menu titles, builds a colour legend for wind values 0-29 from
     * ColorChooser, and opens DonateActivity from its button.
     */
    public static class InfoFragment extends Fragment {

        public InfoFragment() {

        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            final View rootView = inflater.inflate(R.layout.lighthouse_information_main, container, false);
            int position = getArguments().getInt(ViewState.MENU_POSITION_KEY);
            final String title = getResources().getStringArray(R.array.menuItems)[position];
            getActivity().setTitle(title);

            List<WindGridItem> items = new ArrayList<>();
            // Walks values 0-29 and emits one item per run of equal colours, labelled with the
            // run's bounds and drawn in that run's colour. For example, if the colours change at 4
            // and 8, i=4 emits "0-3", i=8 emits "4-7" and i=29 adds "8+". A run of a single value
            // is labelled without a dash.
            int rangeStart = 0, prevcol = ColorChooser.getColor(0);
            for (int i = 0; i < 30; i++) {
                int col = ColorChooser.getColor(i);
                if (col != prevcol) {
                    WindGridItem item = new WindGridItem();
                    item.setColor(prevcol);
                    StringBuilder txt = new StringBuilder();
                    int rangeEnd = i - 1;

                    if (rangeStart == rangeEnd)
                        txt.append(rangeStart);
                    else
                        txt.append(rangeStart).append("-").append(rangeEnd);

                    item.setText(txt.toString());
                    items.add(item);
                    rangeStart = i;
                    prevcol = col;
                }

                // The final run is closed with a single "N+" item in the color of 29, N being
                // where that run starts.
                if (i == 29) {
                    WindGridItem item = new WindGridItem();
                    item.setColor(col);

                    item.setText(rangeStart + "+");
                    items.add(item);
                }
            }
            WindGridItemsAdapter adapter = new WindGridItemsAdapter(items.toArray(new WindGridItem[items.size()]), getActivity());

            GridView g = ((GridView) rootView.findViewById(R.id.windGridView));
            g.setAdapter(adapter);

            rootView.findViewById(R.id.donateButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(rootView.getContext(), DonateActivity.class);
                    startActivity(intent);
                }
            });

            return rootView;
        }
    }

    /**
     * Only reflects the stored choices onto the radio buttons. Each unit pair checks its first
     * button when the saved value equals one unit string and checks the second button for any
     * other value.
     */
    public static class SettingsFragment extends Fragment {

        public SettingsFragment() {

        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            final View rootView = inflater.inflate(R.layout.lighthouse_settings_main, container, false);

            RadioButton ms = (RadioButton) rootView.findViewById(R.id.radio_ms);
            RadioButton knots = (RadioButton) rootView.findViewById(R.id.radio_knots);

            RadioButton celsius = (RadioButton) rootView.findViewById(R.id.radio_celsius);
            RadioButton farenheit = (RadioButton) rootView.findViewById(R.id.radio_farenheit);

            RadioButton cm = (RadioButton) rootView.findViewById(R.id.radio_cm);
            RadioButton inch = (RadioButton) rootView.findViewById(R.id.radio_inch);

            RadioButton defaultViewOverview = (RadioButton) rootView.findViewById(R.id.radio_overview);
            RadioButton defaultViewFavorites = (RadioButton) rootView.findViewById(R.id.radio_favorites);
            RadioButton defaultViewMap = (RadioButton) rootView.findViewById(R.id.radio_map);

            UserSettings settings = UserSettings.getInstance();
            final String windUnit = settings.get(getString(R.string.userPreferredUnitWindKey));
            final String temperatureUnit = settings.get(getString(R.string.userPreferredUnitTempKey));
            final String SIUnit = settings.get(getString(R.string.userPreferredUnitSIKey));

            boolean off = windUnit.equals(getString(R.string.unitMS));
            ms.setChecked(off);
            knots.setChecked(!off);

            off = temperatureUnit.equals(getString(R.string.unitCelsius));
            celsius.setChecked(off);
            farenheit.setChecked(!off);

            off = SIUnit.equals(getString(R.string.unitCM));
            cm.setChecked(off);
            inch.setChecked(!off);

            // A default view matching none of the three strings leaves all three buttons
            // unchecked.
            String defaultView = settings.get(getString(R.string.userPreferredViewKey));

            if (defaultView.equals(getString(R.string.userViewOverview))) {
                defaultViewOverview.setChecked(true);
            } else if (defaultView.equals(getString(R.string.userViewFavorites))) {
                defaultViewFavorites.setChecked(true);
            } else if (defaultView.equals(getString(R.string.userViewMap))) {
                defaultViewMap.setChecked(true);
            }

            return rootView;
        }
    }

    /**
     * Hosts a MapView and keeps the GoogleMap once onMapReady delivers it. It draws one wind-barb
     * marker per wind station for the measure chosen in a spinner, plus a marker for the sorting
     * point when Model has one.
     */
    public static class MapFragment extends Fragment implements OnMapReadyCallback {
        private GoogleMap map = null;
        private Activity activity;
        private MapView mapView;
        private View rootView;

        public MapFragment() {

        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            activity = getActivity();
            rootView = inflater.inflate(R.layout.map_fragment_layout, container, false);
            mapView = (MapView) rootView.findViewById(R.id.mapView);
            // MapView needs its owner to forward lifecycle calls, starting with onCreate and the
            // saved state.
            mapView.onCreate(savedInstanceState);

            // Asks for the map only while none is cached; onMapReady does all of the setup.
            if (map == null) {
                mapView.getMapAsync(this);
            }

            return rootView;
        }

        // The fragment forwards its resume, pause and destroy to the map view.
        @Override
        public void onResume() {
            super.onResume();
            mapView.onResume();
        }

        @Override
        public void onPause() {
            mapView.onPause();
            super.onPause();
        }

        @Override
        public void onDestroy() {
            mapView.onDestroy();
            super.onDestroy();
        }

        /**
         * The snippet is the station's DMS position on its own line, followed by one of three
         * things. With no observation it shows the missing string; when the value starts with '!'
         * it shows the quality text. Otherwise it shows the value, the unit in parentheses and the
         * bearing, so value 7.5 with unit U gives "7.5 (U), " followed by the bearing.
         */
        private String createSnippet(Station station, Observation observation, String unitInUse, Activity activity) {
            StringBuilder snippet = new StringBuilder();
            snippet.append(station.getDMS()).append("\n");

            if (observation == null || observation.getValue().charAt(0) == '!') {
                snippet.append((observation != null) ? observation.getQuality() : (getString(R.string.missing)));
            } else {
                snippet.append(observation.getValue()).append(" (").append(unitInUse).append(")").append(", ").append(station.getBearing());
            }

            return snippet.toString();
        }

        @Override
        public void onMapReady(GoogleMap mapInstance) {
            // Cached so that a repeated onCreateView skips getMapAsync, and so the listeners below
            // can use it.
            map = mapInstance; //cache reference

            final Model model = Model.getInstance();
            model.setViewState(Model.ViewState.MAP);
            model.setActivity(activity);
            model.setMap(map);

            // A long press opens MapDialogActivity with the pressed point stored as a parcelable
            // under "LatLng", wrapped in a bundle under the extra "bundle".
            map.setOnMapLongClickListener(new GoogleMap.OnMapLongClickListener() {
                @Override
                public void onMapLongClick(LatLng latLng) {
                    Intent intent = new Intent(getActivity(), MapDialogActivity.class);
                    Bundle extras = new Bundle();
                    extras.putParcelable("LatLng", latLng);
                    intent.putExtra("bundle", extras);
                    startActivity(intent);
                }
            });

            final MapWrapperLayout mapWrapperLayout = (MapWrapperLayout) rootView.findViewById(R.id.map_layout);
            mapWrapperLayout.init(map);

            // One info-window view is inflated and reused for every marker; getInfoContents
            // refills it each time a window opens.
            final View infoWindow =  activity.getLayoutInflater().inflate(R.layout.map_info_window, null);
            final TextView infoTitle = (TextView) infoWindow.findViewById(R.id.title);
            final TextView infoSnippet = (TextView) infoWindow.findViewById(R.id.snippet);
            final Button viewStatsBut = (Button) infoWindow.findViewById(R.id.button);
            // Filled by the spinner listener with each station marker's location id; a confirmed
            // click on the chart button passes that id to StatsActivity.
            final Map<Marker, String> markerExtraData = new HashMap<>();
            final Resources resources = activity.getResources();
            final Drawable offDrawable = resources.getDrawable(R.drawable.ic_view_chart_off_24dp);
            final Drawable onDrawable = resources.getDrawable(R.drawable.ic_view_chart_on_24dp);

            // Handles touches on the chart button inside the info window. getInfoContents calls
            // setMarker to tell it whose window is open, and onClickConfirmed looks up that
            // marker's location id.
            final OnInfoWindowElemTouchListener viewStatsListener = new OnInfoWindowElemTouchListener(viewStatsBut, offDrawable, onDrawable)
            {
                @Override
                protected void onClickConfirmed(View v, Marker marker) {
                    Intent intent = new Intent(MapFragment.this.activity, StatsActivity.class);
                    intent.putExtra(MapFragment.this.activity.getString(R.string.locationIdKey), markerExtraData.get(marker));
                    MapFragment.this.activity.startActivity(intent);
                }
            };
            viewStatsBut.setOnTouchListener(viewStatsListener);

            final String mapSortingPointTitle = getString(R.string.mapSortingPoint);
            // getInfoWindow returns null, so the map keeps its default window frame and uses
            // getInfoContents only for the inner view.
            map.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

                @Override
                public View getInfoContents(Marker marker) {
                    // Setting up the infoWindow with current's marker info
                    infoTitle.setText(marker.getTitle());
                    infoSnippet.setText(marker.getSnippet());
                    viewStatsListener.setMarker(marker);

                    boolean isMapSortingPoint = isMapSortingPoint(marker);
                    // We must call this to set the current marker and infoWindow references
                    // to the MapWrapperLayout
                    mapWrapperLayout.setMarkerWithInfoWindow(marker, infoWindow, isMapSortingPoint);
                    // The sorting-point marker, recognised by its title, has no station behind it,
                    // so the chart button is hidden for it.
                    viewStatsBut.setVisibility((isMapSortingPoint) ? View.GONE : View.VISIBLE);
                    return infoWindow;
                }

                @Override
                public View getInfoWindow(Marker marker) {
                    return null;
                }

                private boolean isMapSortingPoint(Marker marker) {
                    return marker.getTitle().equals(mapSortingPointTitle);
                }
            });


            final UiSettings uiSettings = map.getUiSettings();
            uiSettings.setZoomControlsEnabled(true);
            uiSettings.setMyLocationButtonEnabled(false);
            uiSettings.setCompassEnabled(true);
            uiSettings.setMapToolbarEnabled(false);

            // Each case first jumps to zoom 3 on the target, then the animation below zooms in
            // over 2000 ms. It zooms to 8 for a requested station or the sorting point, and to 5
            // for the fixed default centre.
            int zoomLevel;
            LatLng location;
            // A pending location id from the receiver takes priority over the sorting point.
            if (model.hasLocationId()) {
                // The stations are keyed by their location id, so it must be a decimal string.
                Station station = model.getStations().get(Integer.parseInt(model.getLocationId()));
                location = new LatLng(station.getLatitude(), station.getLongitude());
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 3));
                zoomLevel = 8;
            }
            else if (model.hasSortingPoint()) {
                LatLng sortingPoint = model.getSortingPoint();
                location = new LatLng(sortingPoint.latitude, sortingPoint.longitude);
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 3));
                zoomLevel = 8;
            }
            else {
                location = new LatLng(61.095306, 16.562788);
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 3));
                zoomLevel = 5;
            }
            map.animateCamera(CameraUpdateFactory.zoomTo(zoomLevel), 2000, null);
            // The unit is read once per onMapReady, so the barbs and snippets use the unit stored
            // when the map was set up.
            final String unitInUse = UserSettings.getInstance().get(activity.getString(R.string.userPreferredUnitWindKey));
            final boolean knotsUnitInUse = activity.getString(R.string.unitKnots).equals(unitInUse);

            Spinner spinner = (Spinner) rootView.findViewById(R.id.menu);
            String[] options = new String[] {activity.getString(R.string.meanWind), activity.getString(R.string.gustWind)};
            spinner.setAdapter(new ArrayAdapter<>(activity, R.layout.spinner_item, options));

            // Captured before the id is cleared at the end of onMapReady, so every redraw from the
            // spinner still opens the requested station's info window.
            final String requestedLocationId = model.getLocationId();
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Every selection clears the map and rebuilds all markers. Spinner position 0
                    // draws the mean-wind observation and 1 the gust observation; each marker is
                    // centred, rotated by the station's angle and given a barb icon for its value.
                    map.clear();
                    String stationPropertyName = (position == 0) ? StationProperties.Medelvind.name() : StationProperties.Byvind.name();
                    StationFilter filter = new StationFilter();
                    List<Station> stations = filter.filterOutNonWindStations(model.getStations());
                    for (Station station : stations) {
                        double latitude = station.getLatitude();
                        double longitude = station.getLongitude();
                        Observation observation = station.getObservation(stationPropertyName);

                        final LatLng mapLatLng = new LatLng(latitude, longitude);

                        final Marker marker = map.addMarker(new MarkerOptions().position(mapLatLng).anchor(0.5f, 0.5f).title(station.getName()).snippet(createSnippet(station, observation, unitInUse, activity)).rotation(station.getAngle()).visible(true).icon(BitmapDescriptorFactory.fromResource(getWindBarb(observation, knotsUnitInUse))));
                        if (requestedLocationId != null && station.getLocationId().equals(requestedLocationId)) {
                            marker.showInfoWindow();
                        }
                        marker.setInfoWindowAnchor(0.5f, 0.5f);
                        // The marker-to-id mapping is what the chart button's click handler looks
                        // up.
                        markerExtraData.put(marker, station.getLocationId());
                    }

                    // The sorting point gets its own marker, titled with the mapSortingPoint
                    // string that isMapSortingPoint checks, and the marker is handed to Model.
                    LatLng sortingPoint = model.getSortingPoint();
                    if (sortingPoint != null) {
                        Marker marker = map.addMarker(new MarkerOptions().position(sortingPoint).anchor(0.5f, 0.5f).title(getString(R.string.mapSortingPoint)).snippet(sortingPoint.latitude + "," + sortingPoint.longitude).visible(true).icon(BitmapDescriptorFactory.fromResource(R.drawable.geo_position)));
                        marker.setInfoWindowAnchor(0.5f, 0.5f);
                        model.setMarker(marker);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }

                // A missing observation, or a value starting with '!' or '-', gets the missing
                // icon. Otherwise the value is scaled by 0.5144445 when knots are in use, doubled,
                // divided by 5 and rounded, then multiplied by 5 to pick an icon. For example, 10
                // unscaled gives round(4)*5 = 20, so wind_20; in knots, 10 becomes 5.144 and
                // round(2.06)*5 = 10, so wind_10. Any value of 26.25 or more after scaling reaches
                // 55 and gets wind_50_.
                private int getWindBarb(Observation wind, boolean convertToKnots) {
                    if (wind == null || wind.getValue().charAt(0) == '!' || wind.getValue().charAt(0) == '-') {
                        return R.drawable.wind_missing;
                    } else {
                        float windSpeed = Float.parseFloat(wind.getValue());
                        if (convertToKnots) {
                            windSpeed *= 0.5144445f;
                        }
                        int resourceId = Math.round(windSpeed * 2 / 5) * 5;
                        switch (resourceId) {
                            case 0:
                                return R.drawable.wind_0;
                            case 5:
                                return R.drawable.wind_5;
                            case 10:
                                return R.drawable.wind_10;
                            case 15:
                                return R.drawable.wind_15;
                            case 20:
                                return R.drawable.wind_20;
                            case 25:
                                return R.drawable.wind_25;
                            case 30:
                                return R.drawable.wind_30;
                            case 35:
                                return R.drawable.wind_35;
                            case 40:
                                return R.drawable.wind_40;
                            case 45:
                                return R.drawable.wind_45;
                            case 50:
                                return R.drawable.wind_50;
                            default:
                                return R.drawable.wind_50_;
                        }
                    }
                }
            });
            spinner.performItemClick(null, 0, 0);

            // Cleared once the id has been read into requestedLocationId and the camera placed, so
            // it applies only to this map.
            model.setLocationId(null);
        }
    }

    private void notifyWidgetDataChanged() {
    }

    /**
     * Change unit to MS.
     *
     * @param view the option button
     */
    public void changeUnitToMS(View view) {
        // The View parameter gives these handlers the signature Android needs for onClick methods
        // named in a layout; each one builds a fresh UnitSettings on this activity.
        new UnitSettings(this).toMS();
        notifyWidgetDataChanged();
    }

    /**
     * Change unit to Knots.
     *
     * @param view The option button
     */
    public void changeUnitToKnots(View view) {
        new UnitSettings(this).toKnots();
        notifyWidgetDataChanged();
    }

    /**
     * Change unit to Celsius.
     *
     * @param view The option button
     */
    public void changeUnitToCelsius(View view) {
        new UnitSettings(this).toCelsius();
        notifyWidgetDataChanged();
    }

    /**
     * Change unit to Farenheit.
     *
     * @param view The option button
     **/
    public void changeUnitToFarenheit(View view) {
        new UnitSettings(this).toFarenheit();
        notifyWidgetDataChanged();
    }

    /**
     * Change unit to CM.
     *
     * @param view The option button
     */
    public void changeUnitToCM(View view) {
        new UnitSettings(this).toCM();
        notifyWidgetDataChanged();
    }

    /**
     * Change unit to Inch.
     *
     * @param view The option button
     **/
    public void changeUnitToInch(View view) {
        new UnitSettings(this).toInch();
        notifyWidgetDataChanged();
    }

    /**
     * The three default-view handlers save one of the same view strings that onCreate and
     * SettingsFragment compare against.
     */
    public void changeDefaultViewToOverview(View view) {
        savePreference(R.string.userViewOverview);
    }

    public void changeDefaultViewToFavorites(View view) {
        savePreference(R.string.userViewFavorites);
    }

    public void changeDefaultViewToMap(View view) {
        savePreference(R.string.userViewMap);
    }

    /**
     * Stores the resolved string, not the resource id, under userPreferredViewKey, which is why
     * readers compare using getString.
     */
    private void savePreference(int userViewId) {
        UserSettings.getInstance().put(getString(R.string.userPreferredViewKey), getString(userViewId));
    }
}
