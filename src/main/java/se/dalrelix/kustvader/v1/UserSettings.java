/*
 * Holds user preferences as a single shared string-to-string map created lazily on the first
 * getInstance call. Alongside it sits a separate set of favorites that is not stored in the map.
 */
package se.dalrelix.kustvader.v1;

import java.util.HashMap;
import java.util.Set;

public class UserSettings extends HashMap<String, String> {

	private static final long serialVersionUID = 1L;

	private static UserSettings instance;

	public static UserSettings getInstance() {
		if(instance == null) {
			instance = new UserSettings();
		}
		return instance;
	}
    private Set<String> favorites;

    public void setFavorites(Set<String> favorites) {
        this.favorites = favorites;
    }

    public Set<String> getFavorites() {
        return favorites;
    }
}
