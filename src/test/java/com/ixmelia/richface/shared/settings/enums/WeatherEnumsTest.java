/*
 * Checks the name lookups of WeatherUnit, DistanceUnit, WeatherLocation and WeatherProviders. No
 * Android runner is needed.
 */
package com.ixmelia.richface.shared.settings.enums;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Stored names map back to the four unit/location/provider enums; anything else, including no
 * value, gives the constants' default.
 */
public class WeatherEnumsTest {

    @Test
    public void lookups_matchExactNamesAndFallBackToTheDefaults() {
        assertEquals(WeatherUnit.CELSIUS, WeatherUnit.getUnitByName("CELSIUS"));
        assertEquals(DistanceUnit.KM, DistanceUnit.getUnitByName("KM"));
        assertEquals(WeatherLocation.CUSTOM, WeatherLocation.getLocationByName("CUSTOM"));
        assertEquals(WeatherProviders.YR, WeatherProviders.getProviderByName("YR"));

        // null, an empty string, a lowercase name and a symbol string all miss. Matching is exact
        // and case-sensitive, so "celsius" gives FAHRENHEIT, and a null name must not throw.
        for (String name : new String[]{null, "", "celsius", "\u00B0C"}) {
            assertEquals(WeatherUnit.FAHRENHEIT, WeatherUnit.getUnitByName(name));
            assertEquals(DistanceUnit.MILES, DistanceUnit.getUnitByName(name));
            assertEquals(WeatherLocation.AUTOMATIC, WeatherLocation.getLocationByName(name));
            assertEquals(WeatherProviders.OPEN_WEATHER_MAP, WeatherProviders.getProviderByName(name));
        }
    }
}
