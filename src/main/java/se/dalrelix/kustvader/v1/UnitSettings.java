/*
 * Converts station observations (mean wind, gusts, water level, water temperature) between units
 * and records the user's preferred unit in UserSettings. calculate is run on freshly loaded
 * stations, whose values it treats as m/s, Celsius and cm. It rounds them, or converts them when
 * the preference is knots, Fahrenheit or inches. The public toX methods convert the stations
 * already in Model and then save the new preference. They return early if that unit is already
 * preferred, so values are never converted twice. Every change goes through updateIfReadingExist,
 * which skips missing observations and '!'-prefixed values.
 */
package se.dalrelix.kustvader.v1;

import android.content.Context;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Map;

public class UnitSettings {

    /**
     * Used both as a BigDecimal scale (0 decimals) and as an action code in updateIfReadingExist,
     * like FORMAT_SCALE below. Both must stay distinct from the TO_ codes 2 to 7.
     */
    private final static int SCALE_TO_1 = 0;
    /**
     * Knots per metre per second: 5.0 m/s becomes 5.0 × 1.943844 = 9.7192200, shown as 9.7.
     */
    private static final BigDecimal KNOTS_FACTOR = new BigDecimal("1.943844");
    /**
     * Despite the name this is inches per centimetre: toInch multiplies by it and toCM divides by
     * it.
     */
    private static final BigDecimal INCH_TO_CM_FACTOR = new BigDecimal("0.39370");
    /**
     * Unit codes taken only by changeUnit, which maps each one to a TO_ action code.
     */
    private final int MS = 0;
    private final int KN = 1;
    private final int CM = 2;
    private final int IN = 3;
    private final int F = 4;
    private final int C = 5;
    private static final int TO_KNOTS = 2;
    private static final int TO_FARENHEIT = 3;
    private static final int TO_MS = 4;
    private static final int TO_INCH = 5;
    private static final int TO_CELSIUS = 6;
    private static final int TO_CM = 7;
    private static final int FORMAT_SCALE = 1;

    private final Context context;
    private final UserSettings settings;
    private final String plusSign;

    public UnitSettings(Context context) {
        this.context = context;
        settings = UserSettings.getInstance();
        plusSign = context.getString(R.string.plusSign);
    }

    /**
     * Both arguments are resource ids resolved to strings; the pair is stored only in the
     * in-memory settings map.
     */
    private void savePreference(int key, int unit) {
        settings.put(context.getString(key), context.getString(unit));
    }

    // ===================

    public void toMS() {
        final String unit = settings.get(context.getString(R.string.userPreferredUnitWindKey));
        if (context.getString(R.string.unitMS).equals(unit))
            return;

        changeUnit(MS);
        savePreference(R.string.userPreferredUnitWindKey, R.string.unitMS);
    }

    /**
     * divide with only a rounding mode keeps the dividend's scale: 3.9 / 1.943844 ≈ 2.006 becomes
     * 2.0.
     */
    private String toMS(String value) {
        return scale(new BigDecimal(value).divide(KNOTS_FACTOR, RoundingMode.HALF_UP), FORMAT_SCALE).toString();
    }

    // ===================
    public void toKnots() {
        final String unit = settings.get(context.getString(R.string.userPreferredUnitWindKey));
        if (context.getString(R.string.unitKnots).equals(unit))
            return;

        changeUnit(KN);
        savePreference(R.string.userPreferredUnitWindKey, R.string.unitKnots);
    }

    private String toKnots(String value) {
        return scale(new BigDecimal(value).multiply(KNOTS_FACTOR), FORMAT_SCALE).toString();
    }

    // ===================

    public void toCelsius() {
        final String unit = settings.get(context.getString(R.string.userPreferredUnitTempKey));
        if (context.getString(R.string.unitCelsius).equals(unit))
            return;

        changeUnit(C);
        savePreference(R.string.userPreferredUnitTempKey, R.string.unitCelsius);
    }

    /**
     * Ends at scale 0 with a sign: 50 → 18 → 90 → 10 → "+10". A value with one decimal such as
     * 50.0 gives 10.0 before rounding to 10.
     */
    private String toCelsius(String toCelsius) {
        BigDecimal fahrenheitValue = new BigDecimal(toCelsius);
        BigDecimal subtract = fahrenheitValue.subtract(new BigDecimal("32"));
        BigDecimal multiply = subtract.multiply(new BigDecimal("5"));
        BigDecimal divide = multiply.divide(new BigDecimal("9"), RoundingMode.HALF_UP);
        BigDecimal scale = scale(divide, SCALE_TO_1);
        return format(scale);
    }

    // ===================

    public void toFarenheit() {
        final String unit = settings.get(context.getString(R.string.userPreferredUnitTempKey));
        if (context.getString(R.string.unitFarenheit).equals(unit))
            return;

        changeUnit(F);
        savePreference(R.string.userPreferredUnitTempKey, R.string.unitFarenheit);
    }

    /**
     * Rounding also happens in the division when the input has no decimals: 7 → 63 → 12.6 rounds
     * to 13 → 45 → "+45"; 10 gives exactly "+50".
     */
    private String toFarenheit(String toFarenheit) {
        BigDecimal celsiusValue = new BigDecimal(toFarenheit);
        BigDecimal multiplied = celsiusValue.multiply(new BigDecimal("9"));
        BigDecimal divided = multiplied.divide(new BigDecimal("5"), RoundingMode.HALF_UP);
        BigDecimal added = divided.add(new BigDecimal("32"));
        BigDecimal convertedValue = scale(added, SCALE_TO_1);
        return format(convertedValue);
    }

    // ===================

    public void toCM() {
        final String unit = settings.get(context.getString(R.string.userPreferredUnitSIKey));
        if (context.getString(R.string.unitCM).equals(unit))
            return;

        changeUnit(CM);
        savePreference(R.string.userPreferredUnitSIKey, R.string.unitCM);
    }

    /**
     * 3.9 inches / 0.39370 ≈ 9.906, kept at scale 1 as 9.9, then rounded to 10 and shown as "+10".
     */
    private String toCM(String toCM) {
        final BigDecimal value = new BigDecimal(toCM);
        final BigDecimal divided = value.divide(INCH_TO_CM_FACTOR, RoundingMode.HALF_UP);
        return format(scale(divided, SCALE_TO_1));
    }

    // ===================

    public void toInch() {
        final String unit = settings.get(context.getString(R.string.userPreferredUnitSIKey));
        if (context.getString(R.string.unitInches).equals(unit))
            return;

        changeUnit(IN);
        savePreference(R.string.userPreferredUnitSIKey, R.string.unitInches);
    }

    /**
     * 10 cm × 0.39370 = 3.9370, rounded to one decimal as 3.9 and shown as "+3.9".
     */
    private String toInch(String cm) {
        return format(scale(new BigDecimal(cm).multiply(INCH_TO_CM_FACTOR), FORMAT_SCALE));
    }
    // =======================================================================

    private String format(BigDecimal value) {
        final float v = value.floatValue();
        String val = value.toString();
        if (v >= 0) {
            return padPlusSign(val);
        }
        return val;
    }

    private String padPlusSign(String val) {
        return plusSign + val;
    }

    // =======================================================================
    private void changeUnit(int unit) {
        final Map<Integer, Station> stations = Model.getInstance().getStations();
        for (Station station : stations.values()) {
            final Observation wind = station.getObservation(StationProperties.Medelvind.name());
            final Observation maxwind = station.getObservation(StationProperties.Byvind.name());
            final Observation water = station.getObservation(StationProperties.Vattenstånd.name());
            final Observation waterTemp = station.getObservation(StationProperties.Vattentemperatur.name());

            //ADJUST WIND
            if (unit == MS || unit == KN) {
                switch (unit) {
                    case MS:
                        updateIfReadingExist(wind, TO_MS);
                        updateIfReadingExist(maxwind, TO_MS);
                        break;
                    case KN:
                        updateIfReadingExist(wind, TO_KNOTS);
                        updateIfReadingExist(maxwind, TO_KNOTS);
                        break;
                }
            }

            //ADJUST WATER TEMP
            if (unit == C || unit == F) {
                updateIfReadingExist(waterTemp, unit == C ? TO_CELSIUS : TO_FARENHEIT);
            }

            //ADJUST WATER (IN<->CM)
            if (unit == CM || unit == IN) {
                updateIfReadingExist(water, unit == CM ? TO_CM : TO_INCH);
            }
        }
    }

    /**
     * A preference that differs from the m/s, Celsius or cm string, including an absent (null)
     * one, selects knots, Fahrenheit or inches. With m/s, wind gets the SCALE_TO_1 action: one
     * decimal, no plus sign. Celsius and cm get FORMAT_SCALE: whole numbers with a sign.
     */
    public void calculate(Map<Integer, Station> stations) {
        final String unitKey = context.getString(R.string.userPreferredUnitWindKey);
        final String unit = settings.get(unitKey);
        final String unitTempKey = context.getString(R.string.userPreferredUnitTempKey);
        final String unitTemp = settings.get(unitTempKey);
        final String unitSIKey = context.getString(R.string.userPreferredUnitSIKey);
        final String unitSI = settings.get(unitSIKey);

        for (Station station : stations.values()) {
            final Observation wind = station.getObservation(StationProperties.Medelvind.name());
            final Observation maxwind = station.getObservation(StationProperties.Byvind.name());
            final Observation water = station.getObservation(StationProperties.Vattenstånd.name());
            final Observation waterTemp = station.getObservation(StationProperties.Vattentemperatur.name());

            if (context.getString(R.string.unitMS).equals(unit)) {
                updateIfReadingExist(wind, SCALE_TO_1);
                updateIfReadingExist(maxwind, SCALE_TO_1);
            } else {
                updateIfReadingExist(wind, TO_KNOTS);
                updateIfReadingExist(maxwind, TO_KNOTS);
            }

            if (context.getString(R.string.unitCelsius).equals(unitTemp)) {
                updateIfReadingExist(waterTemp, FORMAT_SCALE);
            } else {
                updateIfReadingExist(waterTemp, TO_FARENHEIT);
            }

            if (context.getString(R.string.unitCM).equals(unitSI)) {
                updateIfReadingExist(water, FORMAT_SCALE);
            } else {
                updateIfReadingExist(water, TO_INCH);
            }
        }
    }

    // =======================================================================
    private void updateIfReadingExist(Observation observation, int action) {
        if (hasReading(observation)) {
            switch (action) {
                case TO_MS:
                    observation.setValue(toMS(observation.getValue()));
                    break;
                case TO_KNOTS:
                    observation.setValue(toKnots(observation.getValue()));
                    break;
                case TO_FARENHEIT:
                    observation.setValue(toFarenheit(observation.getValue()));
                    break;
                case TO_CELSIUS:
                    observation.setValue(toCelsius(observation.getValue()));
                    break;
                case TO_INCH:
                    observation.setValue(toInch(observation.getValue()));
                    break;
                case TO_CM:
                    observation.setValue(toCM(observation.getValue()));
                    break;
                case SCALE_TO_1:
                    observation.setValue(scale(new BigDecimal(observation.getValue()), FORMAT_SCALE).toString());
                    break;
                case FORMAT_SCALE:
                    observation.setValue(format(scale(new BigDecimal(observation.getValue()), SCALE_TO_1)).toString());
                    break;
            }
        }
    }

    private boolean hasReading(Observation observation) {
        // A value starting with '!' counts as no reading and is never converted; negative values
        // are readings.
        return observation != null &&
                observation.getValue().charAt(0) != '!';
    }

    /**
     * HALF_UP rounding: 9.7192200 to scale 1 is 9.7, and 2.5 to scale 0 is 3.
     */
    private BigDecimal scale(BigDecimal bigDecimal, int to) {
        return bigDecimal.setScale(to, RoundingMode.HALF_UP);
    }

}
