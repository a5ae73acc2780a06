package com.ixmelia.richface.shared.weather.model;

/**
 * The weather the face shows. The ordinal is the index into the face's weather icon arrays
 * (weatherIconIds, weatherIconIdsSmall), so the order must follow them.
 */
public enum WeatherType {
    /**
     * Ordinals are sent as plain ints in symbol and symbolIcon, so reordering changes the icons
     * shown.
     */
    CLEAR_DAY,
    CLEAR_NIGHT,
    PARTLY_CLOUDY_DAY,
    PARTLY_CLOUDY_NIGHT,
    CLOUDY,
    FOG,
    LIGHT_RAIN,
    RAIN,
    THUNDERSTORM,
    SLEET,
    SNOW
}
