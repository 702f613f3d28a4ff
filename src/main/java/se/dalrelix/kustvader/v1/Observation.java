package se.dalrelix.kustvader.v1;

/**
 * One reading of a station, filled from the web service's JSON; a value starting with '!' holds
 * no reading.
 */
public class Observation {

	/**
	 * Kept as text so a '!' marker survives; check for it before parsing.
	 */
	private String value;
	private String quality;
	private String time;

	public String getValue() {
		return value;
	}

	/**
	 * Replaces the value in place, as the unit conversions do.
	 */
	public void setValue(String value) {
		this.value = value;
	}

	public String getQuality() {
		return quality;
	}

	public String getTime() {
		return time;
	}
}
