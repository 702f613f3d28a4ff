/*
 * Builds lists of stations from the station map: either the favorites, matched by location id
 * against UserSettings, or the stations with at least one usable wind reading. Results come in map
 * iteration order, and Model sorts them afterwards.
 */
package se.dalrelix.kustvader.v1;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StationFilter {

    /**
     * stations must be non-null here. Favorite ids that match no station are simply ignored.
     */
    public List<Station> filterOutNonFavorites(Map<Integer, Station> stations) {

        UserSettings settings = UserSettings.getInstance();
        Set<String> set = settings.getFavorites();
        List<Station> result = new ArrayList<Station>(stations.size());

        for (Station station : stations.values()) {
            if (set.contains(station.getLocationId())) {
                result.add(station);
            }
        }

        return result;
    }

    public List<Station> filterOutNonWindStations(Map<Integer, Station> stations) {

        if (stations != null) {
            List<Station> result = new ArrayList<Station>(stations.values().size());

            for (Station station : stations.values()) {
                Observation meanwind = station.getObservation(StationProperties.Medelvind.name());
                Observation gustwind = station.getObservation(StationProperties.Byvind.name());

                // One usable reading is enough: a station with a valid gust reading but no mean
                // wind reading is kept.
                if (isValid(meanwind) || isValid(gustwind)) {
                    result.add(station);
                }
            }

            return result;
        }
        return Collections.emptyList();
    }

    /**
     * Stricter than Model's WindSorter: quality must equal "Ok" exactly, including letter case,
     * and a value starting with '-' is also rejected.
     */
    private boolean isValid(Observation obs) {
        return obs != null && obs.getQuality().equals("Ok") && obs.getValue().charAt(0) != '!'
                && obs.getValue().charAt(0) != '-';
    }
}
