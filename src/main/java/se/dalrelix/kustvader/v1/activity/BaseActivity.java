/*
 * Keeps the app-wide UserSettings singleton in step with a private SharedPreferences file for
 * every activity that extends this class. onResume fills UserSettings from the file, and onPause
 * writes it back. On the very first resume, detected by a setup marker that still reads as its
 * not-available default, fixed defaults are seeded instead of read. Favorites are stored as a
 * string set under their own key, and all other settings are plain string entries.
 * removeSortingPoint lets dialog subclasses drop a geo sorting point from both the Model and the
 * stored settings at once.
 */
package se.dalrelix.kustvader.v1.activity;

import android.app.Activity;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import se.dalrelix.kustvader.v1.Model;
import se.dalrelix.kustvader.v1.R;
import se.dalrelix.kustvader.v1.UserSettings;

public class BaseActivity extends Activity {

    @Override
    protected void onPause() {
        super.onPause();

        saveSettings();
    }

    /**
     * Writes every UserSettings entry as a string, then the favorites set, and commits them in one
     * asynchronous apply. An entry whose value is null, such as the geo point after
     * removeSortingPoint, is removed from the file by putString, so the next load falls back to
     * its null default.
     */
    protected void saveSettings(){
        final SharedPreferences sharedPreferences = getSharedPreferences();
        final UserSettings userSettings = UserSettings.getInstance();
        final SharedPreferences.Editor editor = sharedPreferences.edit();

        for(Map.Entry<String, String> entry : userSettings.entrySet()){
            editor.putString(entry.getKey(), entry.getValue());
        }

        // Store favorites
        if(userSettings.getFavorites() != null){
            editor.putStringSet(getString(R.string.savedFavoritesKey),
                    userSettings.getFavorites());
        }

        editor.apply();
    }

    @Override
    protected void onResume() {
        super.onResume();

        final SharedPreferences sharedPreferences = getSharedPreferences();
        final UserSettings userSettings = UserSettings.getInstance();

        // Load SharedPreferences into the UserSettings
        final String initialValue = getString(R.string.na);
        final String preferencesLookup = getString(R.string.setupOnce);
        // The marker holds the not-available string until first setup writes the done string, so
        // equality with the default means nothing has been saved yet.
        String beenSetup = sharedPreferences.getString(preferencesLookup, initialValue);

        if(beenSetup.equals(initialValue)){
            beenSetup = getString(R.string.done);
            // The marker is saved at once, separately from the seeded settings, which are only
            // written on the next onPause through saveSettings.
            savePreference(preferencesLookup, beenSetup, sharedPreferences);

            // First time setup
            userSettings.put(getString(R.string.userPreferredUnitTempKey),
                    getString(R.string.unitCelsius));

            userSettings.put(getString(R.string.userPreferredUnitSIKey),
                    getString(R.string.unitCM));
            userSettings.put(getString(R.string.userPreferredUnitWindKey),
                    getString(R.string.unitMS));
            userSettings.put(getString(R.string.userPreferredViewKey),
                    getString(R.string.userViewOverview));
            userSettings.setFavorites(new HashSet<String>());
            userSettings.put(getString(R.string.userPreferredGeoPointKey),
                    null);
            userSettings.put(getString(R.string.userPreferredSortKey),
                    getString(R.string.userSortKeyAlphabetical));

        }else{
            // Settings have been stored before, load them
            final String temperatureUnit = sharedPreferences.getString(getString(R.string.userPreferredUnitTempKey),
                    getString(R.string.unitCelsius));

            // This read and the others use the same defaults as first-time setup, so a key missing
            // from the file gets the value a fresh install would get; the geo point defaults to
            // null, meaning no sorting point.
            final String SIUnit = sharedPreferences.getString(getString(R.string.userPreferredUnitSIKey),
                    getString(R.string.unitCM));

            final String windUnit = sharedPreferences.getString(getString(R.string.userPreferredUnitWindKey),
                    getString(R.string.unitMS));

            final String view = sharedPreferences.getString(getString(R.string.userPreferredViewKey),
                    getString(R.string.userViewOverview));

            final String geoPointStr = sharedPreferences.getString(getString(R.string.userPreferredGeoPointKey),
                    null);

            final String sortParameter = sharedPreferences.getString(getString(R.string.userPreferredSortKey),
                    getString(R.string.userSortKeyAlphabetical));


            userSettings.put(getString(R.string.userPreferredUnitTempKey), temperatureUnit);
            userSettings.put(getString(R.string.userPreferredUnitSIKey), SIUnit);
            userSettings.put(getString(R.string.userPreferredUnitWindKey), windUnit);
            userSettings.put(getString(R.string.userPreferredViewKey), view);
            userSettings.put(getString(R.string.userPreferredGeoPointKey), geoPointStr);
            userSettings.put(getString(R.string.userPreferredSortKey), sortParameter);


            final Set<String> savedFavorites = sharedPreferences.getStringSet(getString(R.string.savedFavoritesKey),
                    new HashSet<String>());

            // The set from getStringSet is copied into a new HashSet, so later edits to the
            // favorites held by UserSettings never touch the instance SharedPreferences returned.
            final Set<String> favorites = new HashSet<>();
            favorites.addAll(savedFavorites);

            userSettings.setFavorites(favorites);
        }
    }

    /**
     * Every subclass uses this one file, named by the preferencesFileKey resource and private to
     * the app.
     */
    protected SharedPreferences getSharedPreferences(){
        return getSharedPreferences(getString(R.string.preferencesFileKey), MODE_PRIVATE);
    }

    protected void savePreference(String key, String value, SharedPreferences sharedPreferences){
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Acts only when the Model reports a sorting point. It clears the point and nulls the stored
     * geo point, so the next saveSettings removes it from the file.
     */
    protected void removeSortingPoint(final UserSettings userSettings, final Model model){
        if(model.hasSortingPoint()){
            model.removeSortingPoint();
            userSettings.put(getString(R.string.userPreferredGeoPointKey), null);
        }
    }
}
