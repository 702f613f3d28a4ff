/*
 * A plain data holder for one station: its id, name, coordinates, DMS text, bearing, angle, and
 * observations keyed by string, where callers use StationProperties names. StationCrawler builds
 * instances with Jackson, which relies on the implicit no-argument constructor and the setters.
 */
package se.dalrelix.kustvader.v1;

import java.util.HashMap;
import java.util.Map;

public class Station {

	private String locationId;
	private String name;
	private double longitude;
	private double latitude;
	private String dms;
	private String bearing;
	private int angle;

	/**
	 * Holds one observation per key. getObservations returns this live map, so changes made
	 * through it change the station.
	 */
	private final Map<String, Observation> observations = new HashMap<String, Observation>();

	public void setLocationId(String locationId) {
		this.locationId = locationId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public String getLocationId() {
		return locationId;
	}

	public String getName() {
		return name;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/**
	 * A second observation under the same key replaces the first.
	 */
	public void addObservation(String key, Observation obs) {
		this.observations.put(key, obs);
	}

	public Observation getObservation(String key) {
		return observations.get(key);
	}

	/**
	 * Entries from the argument overwrite existing ones that share a key.
	 */
	public void addObservations(Map<String, Observation> observations) {
		this.observations.putAll(observations);
	}
	
	public Map<String, Observation> getObservations() {
		return this.observations;
	}

	public void setDMS(String dms) {
		this.dms = dms;
	}

	public String getDMS() {
		return this.dms;
	}

	public void setBearing(String bearing) {
		this.bearing = bearing;
	}

	public String getBearing() {
		return this.bearing;
	}
	
	public void setAngle(int angle) {
		this.angle = angle;
	}
	
	public int getAngle() {
		return this.angle;
	}
}
