package com.ixmelia.richface.shared.weather.model;

/**
 * One day of the forecast: minimum and maximum in Celsius, the weather type ordinal and the day's
 * start in milliseconds.
 */
public class DayForecast {
    public double max;
    public double min;
    public int symbolIcon;
    /**
     * Local midnight of the day in epoch milliseconds. Steps are matched to days by this value.
     */
    public long timestamp;
}
