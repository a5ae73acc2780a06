package com.ixmelia.richface.shared.weather.model;

import com.ixmelia.richface.shared.settings.enums.WeatherUnit;
import com.ixmelia.richface.shared.weather.WeatherUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Current weather with forecasts, built on the phone and sent to the watch as Gson JSON. Holds each
 * temperature in both units, so the watch picks one through {@link #unit}.
 */
public class CurrentWeatherData {
    /**
     * Each reading is held in Celsius and Fahrenheit, so the watch needs no conversion.
     */
    public double tempC, tempF, tempMinC, tempMinF, tempMaxC, tempMaxF;
    /**
     * Either a WeatherUnit name (what the watch writes) or its short code (what the phone sends).
     */
    public String unit;
    /**
     * Weather type ordinal, the index into the weather icon arrays.
     */
    public int symbol;
    public String city;
    /**
     * Never null: drawing code reads it unchecked. Index 0 is today.
     */
    public List<DayForecast> dayForecasts = new ArrayList<>();
    /**
     * Unlike dayForecasts this has no default, so it stays null when the JSON carries none.
     */
    public List<HourForecast> hourForecasts;
    public double humidity;

    /**
     * Used by Gson; keeps the empty forecast list when the JSON carries none.
     */
    public CurrentWeatherData() {
    }

    public CurrentWeatherData(double tempC, double tempF, double tempMinC, double tempMinF, double tempMaxC, double tempMaxF,
                              String unit, int symbol, String city, List<DayForecast> dayForecasts,
                              List<HourForecast> hourForecasts, double humidity) {
        this.tempC = tempC;
        this.tempF = tempF;
        this.tempMinC = tempMinC;
        this.tempMinF = tempMinF;
        this.tempMaxC = tempMaxC;
        this.tempMaxF = tempMaxF;
        this.unit = unit;
        this.symbol = symbol;
        this.city = city;
        // The list is assigned as given, so callers must pass a non-null list to keep the
        // dayForecasts rule.
        this.dayForecasts = dayForecasts;
        this.hourForecasts = hourForecasts;
        this.humidity = humidity;
    }

    /**
     * The current temperature in the unit named by {@link #unit}, rounded half up: Celsius for
     * "CELSIUS" or a code ending in "C", Fahrenheit otherwise.
     */
    public int getCurrentTemp() {
        // A short code such as "°C" ends in C. "FAHRENHEIT", "°F", null and any other value fall
        // to Fahrenheit.
        boolean celsius = WeatherUnit.CELSIUS.name().equals(unit) || (unit != null && unit.endsWith("C"));
        return WeatherUtil.getRoundTemp(celsius ? WeatherUnit.CELSIUS : WeatherUnit.FAHRENHEIT, tempC);
    }
}
