package com.ixmelia.richface.shared.weather.model;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The weather one provider read for a place: current values in Celsius (Fahrenheit computed),
 * the provider's condition code, and the forecast by day (today first) and by hour.
 */
public class RichFaceWeather {

    /**
     * Stays null when filled by YRWeatherProvider, which names no place.
     */
    public String cityName;
    public double tempC;
    public double tempMinC;
    public double tempMaxC;
    public double humidity;
    /** The provider's condition code: an OpenWeatherMap condition id or a MET Norway symbol code. */
    public String symbol;
    public List<DayForecast> dayForecasts = new ArrayList<>();
    public List<HourForecast> hourForecasts = new ArrayList<>();

    public String getCityName() {
        return cityName;
    }

    public double getTempC() {
        return tempC;
    }

    public double getTempF() {
        return toFahrenheit(tempC);
    }

    public double getTempMinC() {
        return tempMinC;
    }

    public double getTempMinF() {
        return toFahrenheit(tempMinC);
    }

    public double getTempMaxC() {
        return tempMaxC;
    }

    public double getTempMaxF() {
        return toFahrenheit(tempMaxC);
    }

    public String getSymbol() {
        return symbol;
    }

    public List<DayForecast> getDayForecasts() {
        return dayForecasts;
    }

    public List<HourForecast> getHourForecasts() {
        return hourForecasts;
    }

    public double getHumidity() {
        return humidity;
    }

    private static double toFahrenheit(double celsius) {
        // For example, 20 °C gives 68 and -40 gives -40.
        return celsius * 1.8 + 32;
    }

    /**
     * Adds one forecast step, given in time order: to the hour forecast when it lies within the
     * next 24 hours, and to the day it falls on (local time), whose lowest and highest
     * temperatures it extends. A day's icon is that of its last step at or before 13:00, or of
     * its first step if it starts later. Steps before the last day already held are skipped.
     */
    public void addForecastStep(long timestamp, double temp, double min, double max, String stepSymbol) {
        // This uses the default time zone, so day boundaries and the day/night hours follow the
        // device's local time.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        long now = System.currentTimeMillis();
        // The window runs from one hour ago to 24 hours ahead, both ends excluded, so the step for
        // the current hour still shows.
        if (timestamp > now - 3600_000L && timestamp < now + 24 * 3600_000L) {
            HourForecast hourForecast = new HourForecast();
            hourForecast.timestamp = timestamp;
            hourForecast.temp = temp;
            // Hours 7 to 21 take the day icon, and the rest take the night icon.
            hourForecast.symbolIcon = getWeatherType(stepSymbol, hour > 6 && hour < 22).ordinal();
            hourForecasts.add(hourForecast);
        }

        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        DayForecast day = dayForecasts.isEmpty() ? null : dayForecasts.get(dayForecasts.size() - 1);
        // Dropping a step earlier than the last day keeps dayForecasts in time order. Appending it
        // would add a day out of order.
        if (day != null && calendar.getTimeInMillis() < day.timestamp) {
            return;
        }
        // The first step of a new day sets min, max and icon from that step alone.
        if (day == null || calendar.getTimeInMillis() != day.timestamp) {
            day = new DayForecast();
            day.timestamp = calendar.getTimeInMillis();
            day.min = min;
            day.max = max;
            day.symbolIcon = getWeatherType(stepSymbol, true).ordinal();
            dayForecasts.add(day);
            return;
        }
        // For example, steps with min 12 and 9 and max 15 and 18 leave the day at 9 to 18.
        day.min = Math.min(day.min, min);
        day.max = Math.max(day.max, max);
        // A time such as 13:59 passes as hour 13. Steps from 14:00 on keep the icon already set.
        if (hour <= 13) {
            day.symbolIcon = getWeatherType(stepSymbol, true).ordinal();
        }
    }

    /**
     * Maps a provider's condition code to the icon shown: an OpenWeatherMap condition id
     * ("800", "502") or a MET Norway symbol code ("partlycloudy_night", "lightrainshowers_day").
     * Clear and partly cloudy skies take the day or night icon by dayTime.
     */
    public static WeatherType getWeatherType(String symbol, boolean dayTime) {
        // Locale.ROOT keeps lower-casing independent of the device language. A null symbol becomes
        // empty and ends at clear sky.
        String code = symbol == null ? "" : symbol.toLowerCase(Locale.ROOT);
        // An all-digit code is an OpenWeatherMap id. Ids no branch covers, such as 800 or anything
        // below 200, fall through to clear sky. More than ten digits throws NumberFormatException.
        if (code.matches("\\d+")) {
            int id = Integer.parseInt(code);
            if (id >= 200 && id < 300) {
                return WeatherType.THUNDERSTORM;
            } else if (id >= 300 && id < 400 || id == 500 || id == 520) {
                return WeatherType.LIGHT_RAIN;
            } else if (id == 511 || id >= 611 && id <= 616) {
                return WeatherType.SLEET;
            } else if (id >= 500 && id < 600) {
                return WeatherType.RAIN;
            } else if (id >= 600 && id < 700) {
                return WeatherType.SNOW;
            } else if (id >= 700 && id < 800) {
                return WeatherType.FOG;
            } else if (id == 801 || id == 802) {
                return dayTime ? WeatherType.PARTLY_CLOUDY_DAY : WeatherType.PARTLY_CLOUDY_NIGHT;
            } else if (id > 802) {
                return WeatherType.CLOUDY;
            }
        } else if (code.contains("thunder")) {
            return WeatherType.THUNDERSTORM;
        } else if (code.contains("sleet")) {
            return WeatherType.SLEET;
        } else if (code.contains("snow")) {
            return WeatherType.SNOW;
        } else if (code.contains("lightrain")) {
            return WeatherType.LIGHT_RAIN;
        } else if (code.contains("rain")) {
            return WeatherType.RAIN;
        } else if (code.startsWith("fog")) {
            return WeatherType.FOG;
        } else if (code.startsWith("cloudy")) {
            return WeatherType.CLOUDY;
        } else if (code.startsWith("partlycloudy") || code.startsWith("fair")) {
            return dayTime ? WeatherType.PARTLY_CLOUDY_DAY : WeatherType.PARTLY_CLOUDY_NIGHT;
        }
        return dayTime ? WeatherType.CLEAR_DAY : WeatherType.CLEAR_NIGHT;
    }
}
