/*
 * Holds the watch face's whole runtime configuration in one mutable object reached through the
 * static instance: colors, complication slots, display flags, fitness goals and counters, and
 * weather state. init loads a stored copy through PreferencesUtil.getConfigData, or falls back to
 * a default-constructed object, and only then calls ConstantsDataUtil.refreshConfigData. The
 * constants classes in this package write single fields into whatever get() returns, so they rely
 * on init, or the eager default, having set instance first. onDestroy clears that shared reference
 * for every caller.
 */
package com.ixmelia.richface.shared.settings;

import android.content.Context;

import com.ixmelia.richface.shared.fit.FitnessDataSummary;
import com.ixmelia.richface.shared.preference.PreferencesUtil;
import com.ixmelia.richface.shared.settings.enums.WatchOption;
import com.ixmelia.richface.shared.settings.enums.WeatherUnit;
import com.ixmelia.richface.shared.weather.model.CurrentWeatherData;

import java.util.ArrayList;

public class ConfigData {
    /**
     * Created eagerly, so get() returns a default object even before init runs; init replaces it,
     * and after onDestroy it stays null until init runs again.
     */
    public static ConfigData instance = new ConfigData();
    public String topComplication, rightComplication, bottomComplication, leftComplication;

    public int backgroundColor,
            backgroundAmbientColor,
            textColor,
            textColorAmbient,
            borderColor,
            borderColorAmbient;
    public String watchHands, bgHoverEnumName;
    public boolean readingHeartRate;
    /**
     * These two battery levels start at nonzero values and keep them until something overwrites
     * them.
     */
    public int watchBatteryLevel = 60;
    public int phoneBatteryLevel = 80;
    public long screenTime;
    public int dateFormatSpinner, colorPreset, weatherTemp, weatherIcon;
    public boolean
            smoothSeconds,
            use24hFormat,
            fullAmbient,
            useAnimation,
            translucentCard,
            okCenter,
            smallCard,
            useWeather,
            useInteractive,
            colorOnTap,
            locked;
    /**
     * leadingZero, showShortcuts, showTapIndicator and showHands start true, unlike the other
     * booleans here, which default to false.
     */
    public boolean leadingZero = true;
    public boolean usePremium;
    public boolean showShortcuts = true;
    public boolean showTapIndicator = true;
    public boolean showHands = true;
    public String timeZoneId;
    /**
     * A new object starts on the clock view with the date above and the digital hour below;
     * resetData restores only viewOption, not the two sub-views.
     */
    public WatchOption viewOption = WatchOption.CLOCK, subViewTopOption = WatchOption.DATE, subViewBottomOption = WatchOption.HOUR_DIGITAL;
    public String distanceUnit, googleFitUpdateTime;
    public FitnessDataSummary fitnessDataSummary;
    public boolean loggedFromPhone = false;
    public int goalSteps = 6000; // steps
    public int goalWalking = 30, goalRunning = 30, goalBiking = 30;
    public int goalCalories = 4000;
    public int goalDistance = 2;
    public int currentSteps, previousSteps, heartRate;
    public float currentDistance, currentCalories;
    public long currentDuration, currentWalkingDuration, currentRunningDuration, currentBikingDuration;
    /**
     * Marked transient, so any serialization that honors the modifier skips it, and each new
     * object starts with it false.
     */
    public transient boolean isStopWatchRunning = false;
    public int currentWater, currentCoffee, builtInSteps;
    public String weatherProvider;
    /**
     * weatherUnit holds an enum constant's name rather than the enum, so a fresh object has the
     * string "FAHRENHEIT"; the other strings on this line start null.
     */
    public String weatherUnit = WeatherUnit.FAHRENHEIT.name(), weatherUpdateTime, weatherLocationType, dateFormat;
    public boolean showForecast = false;
    public float longitude, latitude;
    public String selectedCity;
    public boolean useNetworkOnWatch;
    /**
     * Starts as a zero-filled placeholder with an empty list, so readers and toString find an
     * object instead of null before any weather data is assigned.
     */
    public CurrentWeatherData currentWeatherData = new CurrentWeatherData(0, 0, 0, 0, 0, 0, "C", 0, "", new ArrayList<>(), null, 0);
    public boolean hourVibrate = true;

    //*********************************************************************************
    //************************************* FUNCTIONS *********************************
    //*********************************************************************************

    public static void init(Context context) {
        // A null result means nothing usable is stored, so a default object is used; otherwise a
        // second call supplies the stored object that becomes the shared instance. The
        // refreshConfigData call comes after this assignment, so any ConfigData.get() made inside
        // it sees the object just chosen.
        if (PreferencesUtil.getConfigData(context) == null) {
            instance = new ConfigData();
        } else {
            instance = PreferencesUtil.getConfigData(context);
        }
        // update constants data
        ConstantsDataUtil.refreshConfigData(context);
    }

    @Override
    public String toString() {
        // Fields are listed by hand, so a new field shows up here only if added explicitly;
        // several existing ones, such as the goal values, heartRate, currentWater and
        // bgHoverEnumName, are not included.
        return "ConfigData{" +
                "topComplication='" + topComplication + '\'' +
                ", rightComplication='" + rightComplication + '\'' +
                ", bottomComplication='" + bottomComplication + '\'' +
                ", leftComplication='" + leftComplication + '\'' +
                ", backgroundColor=" + backgroundColor +
                ", backgroundAmbientColor=" + backgroundAmbientColor +
                ", textColor=" + textColor +
                ", textColorAmbient=" + textColorAmbient +
                ", borderColor=" + borderColor +
                ", borderColorAmbient=" + borderColorAmbient +
                ", watchHands='" + watchHands + '\'' +
                ", watchBatteryLevel=" + watchBatteryLevel +
                ", phoneBatteryLevel=" + phoneBatteryLevel +
                ", screenTime=" + screenTime +
                ", dateFormatSpinner=" + dateFormatSpinner +
                ", colorPreset=" + colorPreset +
                ", weatherTemp=" + weatherTemp +
                ", weatherIcon=" + weatherIcon +
                ", smoothSeconds=" + smoothSeconds +
                ", use24hFormat=" + use24hFormat +
                ", fullAmbient=" + fullAmbient +
                ", useAnimation=" + useAnimation +
                ", translucentCard=" + translucentCard +
                ", okCenter=" + okCenter +
                ", smallCard=" + smallCard +
                ", useWeather=" + useWeather +
                ", useInteractive=" + useInteractive +
                ", colorOnTap=" + colorOnTap +
                ", locked=" + locked +
                ", leadingZero=" + leadingZero +
                ", usePremium=" + usePremium +
                ", showShortcuts=" + showShortcuts +
                ", showTapIndicator=" + showTapIndicator +
                ", timeZoneId='" + timeZoneId + '\'' +
                ", viewOption=" + viewOption +
                ", subViewTopOption=" + subViewTopOption +
                ", subViewBottomOption=" + subViewBottomOption +
                ", distanceUnit='" + distanceUnit + '\'' +
                ", googleFitUpdateTime='" + googleFitUpdateTime + '\'' +
                ", loggedFromPhone=" + loggedFromPhone +
                ", currentSteps=" + currentSteps +
                ", currentDistance=" + currentDistance +
                ", currentDuration=" + currentDuration +
                ", currentCalories=" + currentCalories +
                ", currentWalkingDuration=" + currentWalkingDuration +
                ", currentRunningDuration=" + currentRunningDuration +
                ", currentBikingDuration=" + currentBikingDuration +
                ", isStopWatchRunning=" + isStopWatchRunning +
                ", weatherProvider='" + weatherProvider + '\'' +
                ", weatherUnit='" + weatherUnit + '\'' +
                ", weatherUpdateTime='" + weatherUpdateTime + '\'' +
                ", weatherLocationType='" + weatherLocationType + '\'' +
                ", showForecast=" + showForecast +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                ", selectedCity='" + selectedCity + '\'' +
                ", useNetworkOnWatch=" + useNetworkOnWatch +
                ", currentWeatherData=" + currentWeatherData +
                ", fitnessDataSummary=" + fitnessDataSummary +
                '}';
    }

    /**
     * Puts back only the lock flag and the main view; subViewTopOption, subViewBottomOption and
     * every other field keep their current values.
     */
    public void resetData() {
        this.locked = false;
        this.viewOption = WatchOption.CLOCK;
    }

    /**
     * Returns the shared reference itself, so changes made through it are seen by every caller; it
     * is null after onDestroy until init runs.
     */
    public static ConfigData get() {
        return instance;
    }

    /**
     * Same value as the public usePremium field; nothing is computed.
     */
    public boolean isPremium() {
        return usePremium;
    }

    /**
     * Although called on an instance, it clears the static reference shared by all callers; the
     * object it is called on is left as it was, and later get() calls return null.
     */
    public void onDestroy() {
        instance = null;
    }
}
