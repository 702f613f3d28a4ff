package se.dalrelix.kustvader.v1;

public enum StationProperties {
    /**
     * Constant names serve as observation keys, so renaming one changes lookups.
     */
    Medelvind, // mean wind
    Byvind, // gust wind
    Vattenstånd, // water level
    Vattentemperatur // water temperature
}
