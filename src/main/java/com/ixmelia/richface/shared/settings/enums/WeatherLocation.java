package com.ixmelia.richface.shared.settings.enums;

import com.ixmelia.richface.shared.R;

/**
 * Enum class defines where the weather location comes from: the device's own location or a city
 * the user chose.
 */
public enum WeatherLocation {
    /**
     * Renaming a constant makes names saved under the old one resolve to AUTOMATIC.
     */
    AUTOMATIC(R.string.title_weather_location_automatic),
    CUSTOM(R.string.title_weather_location_custom);

    private int resourceId;

    WeatherLocation(int pResId) {
        this.resourceId = pResId;
    }

    /**
     * Lookup is by exact constant name. Unknown or null names return AUTOMATIC, the default of
     * WeatherConstants.
     */
    public static WeatherLocation getLocationByName(String name) {
        for (WeatherLocation location : WeatherLocation.values()) {
            // The match is case-sensitive: "custom" does not match CUSTOM and gives AUTOMATIC.
            if (location.name().equals(name)) {
                return location;
            }
        }
        return AUTOMATIC;
    }

    public int getResourceId() {
        return resourceId;
    }
}
