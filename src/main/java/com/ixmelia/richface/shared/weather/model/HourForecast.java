package com.ixmelia.richface.shared.weather.model;

/**
 * One hour of the forecast: temperature in Celsius, the weather type ordinal and the hour's start
 * in milliseconds.
 */
public class HourForecast {
    /**
     * Epoch milliseconds of the step. Only steps from an hour ago to a day ahead are kept.
     */
    public long timestamp;
    public double temp;
    public int symbolIcon;
}
