/*
 * Builds the weather snapshot shown on the watch face. getWeather picks a provider from
 * preferences, fetches current conditions for a location, and combines them with the chosen city
 * label, a day or night flag and the preferred unit into a CurrentWeatherData.
 * getConvertedCurrentWeatherDataAsJson then turns that object into JSON with Gson. Small helpers
 * round a temperature in the chosen unit, build a city lookup URL from coordinates and cut a city
 * name at its first comma.
 */
package com.ixmelia.richface.shared.weather;

import android.content.Context;
import android.location.Location;
import android.util.Log;

import com.google.gson.Gson;
import com.ixmelia.richface.shared.preference.PreferencesUtil;
import com.ixmelia.richface.shared.settings.constants.WeatherConstants;
import com.ixmelia.richface.shared.settings.enums.WeatherLocation;
import com.ixmelia.richface.shared.settings.enums.WeatherProviders;
import com.ixmelia.richface.shared.settings.enums.WeatherUnit;
import com.ixmelia.richface.shared.weather.model.CurrentWeatherData;
import com.ixmelia.richface.shared.weather.model.RichFaceWeather;
import com.ixmelia.richface.shared.weather.providers.OpenWeatherMapProvider;
import com.ixmelia.richface.shared.weather.providers.YRWeatherProvider;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class WeatherUtil {

    private static final String TAG = "WeatherUtil";

    /**
     * The input is taken as Celsius; any unit other than CELSIUS, including null, converts it to
     * Fahrenheit. Example: 21.5 gives 22 in Celsius, or 21.5*1.8+32 = 70.7, which rounds to 71;
     * HALF_UP turns -0.5 into -1.
     */
    public static int getRoundTemp(WeatherUnit unit, double temp) {
        BigDecimal bigTemp = new BigDecimal(temp);

        if(!WeatherUnit.CELSIUS.equals(unit)){
            temp = (temp * 1.8 + 32);
            bigTemp = new BigDecimal(temp);
        }

        return bigTemp.setScale(0, RoundingMode.HALF_UP).intValue();
    }

    public static StringBuilder getFindCityUrl(Location location, Locale locale) {
        StringBuilder sb = new StringBuilder();
        sb.append("https://gws2.maps.yahoo.com/findlocation?pf=1&locale=en_US&offset=15&flags=&q=");
        // Coordinates use five decimals in the given locale and are joined by %2C, a URL-encoded
        // comma.
        sb.append(String.format(locale, "%.5f", location.getLatitude()));
        sb.append("%2C");
        sb.append(String.format(locale,"%.5f", location.getLongitude()));
        sb.append("&gflags=R&start=0&count=100&format=json");
        return sb;
    }

    public static CurrentWeatherData getWeather(Context context, Location location) throws Exception {
        // A missing location returns null rather than throwing, so callers must handle both null
        // and an exception.
        if (location == null) {
            Log.d("UpdateWeatherService", "Not found last location ");
            return null;
        }

        String currentProvider = PreferencesUtil.getPrefs(context, "WEATHER_PROVIDER", (String) WeatherConstants.getInstance().getDefaultValue("WEATHER_PROVIDER"));

        RichFaceWeather weather;

        // YR serves both its own setting and any unrecognised provider name.
        if (WeatherProviders.YR.toString().equals(currentProvider)) {
            weather = new YRWeatherProvider().getCurrentWeather(location);

        } else if (WeatherProviders.OPEN_WEATHER_MAP.toString().equals(currentProvider)) {
            weather = OpenWeatherMapProvider.getCurrentWeather(location);

        } else {
            weather = new YRWeatherProvider().getCurrentWeather(location);
        }

        // A provider returning null becomes an exception, so a non-null location never yields a
        // null result.
        if (weather == null) {
            throw new Exception("RichFaceWeather is null");
        }
        WeatherLocation locationType  = WeatherConstants.getLocationType(context);

        // Automatic mode shows the provider's city name; otherwise the saved SELECTED_CITY is
        // used, or an empty string if none was saved.
        String cityNameToDisplay = WeatherLocation.AUTOMATIC.equals(locationType) ?
                weather.getCityName()
                : PreferencesUtil.getPrefs(context, "SELECTED_CITY", "");


        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());

        // Day covers hours 7 through 21, so 06:59 and 22:00 both count as night.
        boolean dayTime = (calendar.get(Calendar.HOUR_OF_DAY) < 22) && (calendar.get(Calendar.HOUR_OF_DAY) > 6);

        WeatherUnit unit = WeatherUnit.getUnitByName(PreferencesUtil.getPrefs(context, "WEATHER_UNIT", (String) WeatherConstants.getInstance().getDefaultValue("WEATHER_UNIT")));

        // Both Celsius and Fahrenheit values are sent, with the unit code telling the display
        // which to use; the weather type is stored as an ordinal, so the reader must share the
        // same enum order.
        return new CurrentWeatherData(weather.getTempC(),
                weather.getTempF(),
                weather.getTempMinC(),
                weather.getTempMinF(),
                weather.getTempMaxC(),
                weather.getTempMaxF(),
                unit.getShortCode(),
                RichFaceWeather.getWeatherType(weather.getSymbol(), dayTime).ordinal(),
                cityNameToDisplay,
                weather.getDayForecasts(),
                weather.getHourForecasts(),
                weather.getHumidity());
    }


    public static String getConvertedCurrentWeatherDataAsJson(CurrentWeatherData currentWeatherData) {
        Gson gson = new Gson();
        String convertedCurrentWeather = gson.toJson(currentWeatherData);
        Log.d(TAG, "Get current weather data as json : " + convertedCurrentWeather);
        return convertedCurrentWeather;
    }


    /**
     * Example: "Paris, France" becomes "Paris"; a name without a comma comes back unchanged, and
     * null becomes an empty string.
     */
    public static String removeTextAfterComma(String cityName) {

        if (cityName == null) {
            return "";
        }
        int commaPos = cityName.indexOf(",");
        if (commaPos != -1) {
            return cityName.substring(0, commaPos);
        } else {
            return cityName;
        }
    }

}
