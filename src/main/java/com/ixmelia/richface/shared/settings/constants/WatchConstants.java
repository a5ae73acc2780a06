/*
 * Defines preference keys and defaults for the watch face's look and behaviour, such as clock
 * format, ambient mode, cards, screen time, date format, hover background, phone battery level and
 * time zone. loadValues registers a default for each key it handles with putKeyValue. Readers
 * fetch the stored preference through PreferencesUtil.getPrefs, with the singleton's
 * getDefaultValue(key) as the fallback. setConfigValue pushes one key's current value into the
 * shared ConfigData, and the instance getters resolve stored names into ScreenTime,
 * WatchDateFormat and BgHoverTypes values. A setting reaches ConfigData only if the key string in
 * loadValues matches the one in setConfigValue, which matters most for the inline "BUY_PREMIUM"
 * literal.
 */
package com.ixmelia.richface.shared.settings.constants;

import android.content.Context;
import android.util.ArrayMap;

import com.ixmelia.richface.shared.preference.PreferencesUtil;
import com.ixmelia.richface.shared.settings.ConfigData;
import com.ixmelia.richface.shared.settings.enums.BgHoverTypes;
import com.ixmelia.richface.shared.settings.enums.ScreenTime;
import com.ixmelia.richface.shared.settings.enums.WatchDateFormat;

import java.util.Calendar;

public class WatchConstants extends CommonConstants {




    public static final String KEY_24_DIGITAL_CLOCK = "24_DIGITAL_CLOCK";
    public static final String KEY_TIME_ZONE_ID = "key_timezone_id";

    public static final String KEY_SECONDS_SMOOTH = "SECONDS_SMOOTH";
    public static final String KEY_LEADING_ZERO = "LEADING_ZERO";
    public static final String KEY_COLOR_ON_TAP = "COLOR_ON_TAP";

    /**
     * Values for this key are stored under the string BG_HOVER_NUMBER; changing that string would
     * leave values saved under the old string unread.
     */
    public static final String KEY_BG_HOVER_TYPE = "BG_HOVER_NUMBER";

    /* Bottom cards */
    public static final String KEY_SMALL_CARDS = "SMALL_CARDS";
    public static final String KEY_TRANSLUCENT_CARD = "TRANSLUCENT_CARD";
    public static final String KEY_USE_ANIMATION = "USE_ANIMATION";
    public static final String KEY_SCREEN_TIME = "SCREEN_TIME";
    public static final String KEY_SHOW_TAP_INDICATOR = "SHOW_TAP_INDICATOR";

    public static final String KEY_DATE_FORMAT = "DATE_FORMAT";

    public static final String KEY_INTERACTIVE = "KEY_INTERACTIVE";
    public static final String KEY_AMBIENT = "KEY_AMBIENT";
    public static final String KEY_FULL_AMBIENT = "FULL_AMBIENT";
    public static final String KEY_SHOW_HANDS = "KEY_SHOW_HANDS";
    public static final String KEY_PHONE_BATTERY_LEVEL = "KEY_PHONE_BATTERY_LEVEL";
    public static final String FIND_MY_PHONE_CAPABILITY = "find_my_phone";
    public static final String FIND_MY_WEAR_CAPABILITY = "find_my_wear";



    private static WatchConstants instance;

    public static final String FIRST_USE = "FIRST_USE";
    public static final String KEY_RESET_WATER = "RESET_WATER";
    public static final String KEY_RESET_COFFEE = "RESET_COFFEE";
    public static final String UPDATE_COMPONENTS = "UPDATE_COMPONENTS";
    public static final String INVALIDATE_ONLY_WEAR = "INVALIDATE_ONLY_WEAR";

    public static final String KEY_VIBRATE_HOUR = "VIBRATE_HOUR";
    public static final String KEY_HEART_RATE_START = "HEART_RATE_START";

    public static final boolean DEFAULT_VALUE_24_DIGITAL_CLOCK = false;
    public static final boolean DEFAULT_LEADING_ZERO = true;
    public static final boolean DEFAULT_VALUE_FULL_AMBIENT = false;
    public static final boolean DEFAULT_SHOW_HANDS = true;
    public static final boolean DEFAULT_VALUE_USE_ANIMATION = true;


    public static final boolean DEFAULT_VALUE_HEART_RATE_START = false;
    public static final boolean DEFAULT_VALUE_SECONDS_SMOOTH = false;
    public static final boolean DEFAULT_VALUE_COLOR_ON_TAP = true;
    public static final boolean DEFAULT_VALUE_SHOW_TAP_INDICATOR = true;
    public static final boolean DEFAULT_VALUE_VIBRATE_HOUR = true;
    public static final boolean DEFAULT_VALUE_TRANSLUCENT_CARD = false;
    public static final boolean DEFAULT_VALUE_SMALL_CARDS = false;
    /**
     * Private, so outside code reaches this default only through
     * getDefaultValue(KEY_BG_HOVER_TYPE) or getHoverType.
     */
    private static final String DEFAULT_VALUE_BG_HOVER_NUMBER = BgHoverTypes.BG_ARAB_NUMBER.toString();
    public static final String DEFAULT_SCREEN_TIME = ScreenTime.DEFAULT.toString();


    public static final String TEXT_COLOR_TYPE = "TEXT_COLOR_TYPE";
    public static final String VIEW_COLOR_TYPE = "VIEW_COLOR_TYPE";
    public static final String BG_COLOR_TYPE = "BG_COLOR_TYPE";
    public static final String DETAILS_COLOR_TYPE = "DETAILS_COLOR_TYPE";




    public static final String DEFAULT_DATE_FORMAT = WatchDateFormat.TYPE_1.toString();



    /**
     * Evaluated once when the class is initialised, so it keeps the zone that was current then
     * even if the device zone later changes; loadValues asks Calendar again rather than reusing
     * this value.
     */
    public static final String CURRENT_TIME_ZONE_TEXT = Calendar.getInstance().getTimeZone().getID();

    /**
     * Integer 0 is the battery level read back before any value has been stored, and
     * setConfigValue reads it with an (int) cast.
     */
    private static final int DEFAULT_KEY_PHONE_BATTERY_LEVEL = 0;


    protected WatchConstants(final ArrayMap<String, Object> array) {
        super(array);
    }

    @Override
    protected void loadValues() {

        // Each of these Boolean defaults is read back with a (boolean) cast in setConfigValue, so
        // each must stay a Boolean.
        putKeyValue(KEY_FULL_AMBIENT, DEFAULT_VALUE_FULL_AMBIENT);
        putKeyValue(KEY_COLOR_ON_TAP, DEFAULT_VALUE_COLOR_ON_TAP);
        putKeyValue(KEY_24_DIGITAL_CLOCK, DEFAULT_VALUE_24_DIGITAL_CLOCK);
        putKeyValue(KEY_SECONDS_SMOOTH, DEFAULT_VALUE_SECONDS_SMOOTH);
        putKeyValue(KEY_LEADING_ZERO, DEFAULT_LEADING_ZERO);
        putKeyValue(KEY_USE_ANIMATION, DEFAULT_VALUE_USE_ANIMATION);
        putKeyValue(KEY_SHOW_TAP_INDICATOR, DEFAULT_VALUE_SHOW_TAP_INDICATOR);
        putKeyValue(KEY_TRANSLUCENT_CARD, DEFAULT_VALUE_TRANSLUCENT_CARD);
        putKeyValue(KEY_SMALL_CARDS, DEFAULT_VALUE_SMALL_CARDS);

        // Screen time and hover type are stored as the string forms of enum constants and resolved
        // by name when read.
        putKeyValue(KEY_SCREEN_TIME, DEFAULT_SCREEN_TIME);
        putKeyValue(KEY_BG_HOVER_TYPE, DEFAULT_VALUE_BG_HOVER_NUMBER);

        putKeyValue(KEY_PHONE_BATTERY_LEVEL, DEFAULT_KEY_PHONE_BATTERY_LEVEL);
        putKeyValue(KEY_SHOW_HANDS, DEFAULT_SHOW_HANDS);
        // This key has no constant, so the same literal is repeated in a setConfigValue case; both
        // must change together or the premium flag never reaches ConfigData.
        putKeyValue("BUY_PREMIUM", false);
        putKeyValue(KEY_VIBRATE_HOUR, DEFAULT_VALUE_VIBRATE_HOUR);
        putKeyValue(KEY_DATE_FORMAT, DEFAULT_DATE_FORMAT);
        putKeyValue(KEY_HEART_RATE_START, DEFAULT_VALUE_HEART_RATE_START);
        // The default zone ID is taken from the device's current zone when loadValues runs rather
        // than being fixed, so it can differ between devices.
        putKeyValue(KEY_TIME_ZONE_ID, Calendar.getInstance().getTimeZone().getID());
    }

    @Override
    public void setConfigValue(Context context, String key) {
        switch (key) {
            case KEY_FULL_AMBIENT:
                ConfigData.get().fullAmbient = PreferencesUtil.getPrefs(context, key, (boolean) getInstance().getDefaultValue(key));
                break;
            case KEY_COLOR_ON_TAP:
                ConfigData.get().colorOnTap = PreferencesUtil.getPrefs(context, key,(boolean) getInstance().getDefaultValue(key));
                break;
            case KEY_24_DIGITAL_CLOCK:
                ConfigData.get().use24hFormat = PreferencesUtil.getPrefs(context, key, (boolean) getInstance().getDefaultValue(key));
                break;

            case KEY_SECONDS_SMOOTH:
                ConfigData.get().smoothSeconds = PreferencesUtil.getPrefs(context, key, (boolean) getInstance().getDefaultValue(key));
                break;

            case KEY_LEADING_ZERO:
                ConfigData.get().leadingZero = PreferencesUtil.getPrefs(context, key, (boolean) getInstance().getDefaultValue(key));
                break;

            case KEY_USE_ANIMATION:
                ConfigData.get().useAnimation = PreferencesUtil.getPrefs(context, key, (boolean) getInstance().getDefaultValue(key));
                break;

            case KEY_SHOW_TAP_INDICATOR:
                ConfigData.get().showTapIndicator = PreferencesUtil.getPrefs(context, key, (boolean) getInstance().getDefaultValue(key));
                break;

            case KEY_TRANSLUCENT_CARD:
                ConfigData.get().translucentCard = PreferencesUtil.getPrefs(context, key, (boolean) getInstance().getDefaultValue(key));
                break;

            case KEY_SMALL_CARDS:
                ConfigData.get().smallCard = PreferencesUtil.getPrefs(context, key, (boolean) getInstance().getDefaultValue(key));
                break;

            case KEY_SCREEN_TIME:
                // Unlike the other string settings, ConfigData gets the value from getTime() of
                // the resolved ScreenTime rather than the stored name, so the name is converted
                // each time this key is refreshed.
                ScreenTime time = ScreenTime.getScreenTimeByName(PreferencesUtil.getPrefs(context, key, (String) getInstance().getDefaultValue(key)));
                ConfigData.get().screenTime = time.getTime();
                break;
            case KEY_BG_HOVER_TYPE:
                // The hover type stays a raw name in ConfigData; getHoverType is what turns a
                // stored name into a BgHoverTypes value.
                ConfigData.get().bgHoverEnumName = PreferencesUtil.getPrefs(context, key, (String) getInstance().getDefaultValue(key));
                break;
            case KEY_PHONE_BATTERY_LEVEL:
                // The default is Integer 0, so the (int) cast unboxes it; any level later stored
                // under this key replaces it.
                ConfigData.get().phoneBatteryLevel = PreferencesUtil.getPrefs(context, key, (int) getInstance().getDefaultValue(key));
                break;

            case KEY_SHOW_HANDS:
                ConfigData.get().showHands = PreferencesUtil.getPrefs(context, key, (boolean) getInstance().getDefaultValue(key));
                break;

            case "BUY_PREMIUM":
                ConfigData.get().usePremium = PreferencesUtil.getPrefs(context, key, (boolean) getInstance().getDefaultValue(key));
                break;

            case KEY_VIBRATE_HOUR:
                ConfigData.get().hourVibrate = PreferencesUtil.getPrefs(context, key, (boolean) getInstance().getDefaultValue(key));
                break;

            case KEY_DATE_FORMAT:
                ConfigData.get().dateFormat = PreferencesUtil.getPrefs(context, key, (String) getInstance().getDefaultValue(key));
                break;

            case KEY_TIME_ZONE_ID:
                // Same lookup as getTimeZoneId, but the result is kept in ConfigData instead of
                // being returned.
                ConfigData.get().timeZoneId = PreferencesUtil.getPrefs(context, key, (String) getInstance().getDefaultValue(key));
                break;
        }
    }

    /**
     * Creates the shared instance with an empty ArrayMap on the first call and returns the same
     * object on later calls.
     */
    public static WatchConstants getInstance() {
        if (instance == null) {
            instance = new WatchConstants(new ArrayMap<String, Object>());
        }
        return instance;
    }

    /**
     * Although this is an instance method, it uses getInstance() for the fallback, so the default
     * comes from the shared singleton whichever instance it is called on.
     */
    public ScreenTime getScreenTime(Context context) {
        final String time = PreferencesUtil.getPrefs(context, KEY_SCREEN_TIME, (String) getInstance().getDefaultValue(KEY_SCREEN_TIME));
        return ScreenTime.getScreenTimeByName(time);
    }

    public WatchDateFormat getDateFormat(Context context) {
        final String name = PreferencesUtil.getPrefs(context, KEY_DATE_FORMAT, (String) getInstance().getDefaultValue(KEY_DATE_FORMAT));
        return WatchDateFormat.getFormatByName(name);
    }

    /**
     * The key is a parameter, so this can read any key whose default is a String; with
     * KEY_BG_HOVER_TYPE and nothing stored, it passes the string form of BG_ARAB_NUMBER to
     * getNumbersByName.
     */
    public BgHoverTypes getHoverType(Context context, String key) {
        final String name = PreferencesUtil.getPrefs(context, key, (String) getInstance().getDefaultValue(key));
        return BgHoverTypes.getNumbersByName(name);
    }

    /**
     * Returns the raw zone ID string without turning it into a TimeZone; with nothing stored, it
     * is the ID captured when loadValues ran.
     */
    public String getTimeZoneId(Context context) {
        return PreferencesUtil.getPrefs(context, KEY_TIME_ZONE_ID, (String) getInstance().getDefaultValue(KEY_TIME_ZONE_ID));
    }
}
