package com.ixmelia.richface.shared.settings.enums;

import com.ixmelia.richface.shared.R;

/**
 * Enum class defines the weather services the data can come from. Declaration order is the
 * spinner and list order.
 */
public enum WeatherProviders {
    /**
     * YR comes first, so it is row 1 under the picker's header, which EnumPickersTest relies on.
     * Stored choices are matched by these constant names.
     */
    YR(R.drawable.ic_provider_yr, R.string.title_weather_provider_yr),
    OPEN_WEATHER_MAP(R.drawable.ic_provider_open_weather_map, R.string.title_weather_provider_open_weather_map);

    private int iconId;
    private int resourceId;

    WeatherProviders(int pIconId, int pResId) {
        this.iconId = pIconId;
        this.resourceId = pResId;
    }

    /**
     * Lookup is by exact constant name. Unknown or null names return OPEN_WEATHER_MAP, the default
     * of WeatherConstants.
     */
    public static WeatherProviders getProviderByName(String name) {
        for (WeatherProviders provider : WeatherProviders.values()) {
            if (provider.name().equals(name)) {
                return provider;
            }
        }
        // An unknown name falls to OPEN_WEATHER_MAP, not to the first constant.
        return OPEN_WEATHER_MAP;
    }

    public int getIconId() {
        return iconId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
