package com.ixmelia.richface.shared.settings.enums;

import com.ixmelia.richface.shared.R;

/**
 * Enum class defines temperature units. Declaration order is the phone spinner order.
 */
public enum WeatherUnit {
    /**
     * The short code is appended right after a temperature, so it carries the degree sign.
     */
    CELSIUS(R.string.title_weather_unit_celsius, "\u00B0C"),
    /**
     * CurrentWeatherData treats any short code ending in "C" as Celsius, so a new unit's code must
     * not end in C unless it is Celsius.
     */
    FAHRENHEIT(R.string.title_weather_unit_fahrenheit, "\u00B0F");

    private int resourceId;
    private String shortCode;

    WeatherUnit(int pResId, String pShortCode) {
        this.resourceId = pResId;
        this.shortCode = pShortCode;
    }

    /**
     * Lookup is by exact constant name. Unknown or null names return FAHRENHEIT, the default of
     * WeatherConstants.
     */
    public static WeatherUnit getUnitByName(String name) {
        for (WeatherUnit unit : WeatherUnit.values()) {
            // A null name matches nothing and reaches the fallback.
            if (unit.name().equals(name)) {
                return unit;
            }
        }
        return FAHRENHEIT;
    }

    public int getResourceId() {
        return resourceId;
    }

    public String getShortCode() {
        return shortCode;
    }
}
