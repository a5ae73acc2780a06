package com.ixmelia.richface.shared.fit;

/**
 * Converts distances in metres to the unit the user chose, rounded to two decimals because callers
 * print the value as it is.
 */
public final class DistanceUtil {

    private static final float METRES_IN_KM = 1000f;
    private static final float METRES_IN_MILE = 1609.344f;

    private DistanceUtil() {
    }

    public static float convertDistanceInKm(float metres) {
        // For example 1234 m gives 1.234, times 100 is 123.4, which rounds to 123 and so 1.23 km.
        return Math.round(metres / METRES_IN_KM * 100) / 100f;
    }

    public static float convertDistanceInMiles(float metres) {
        // For example 5000 m gives 3.1069 miles, times 100 is 310.69, which rounds to 311 and so
        // 3.11 mi.
        return Math.round(metres / METRES_IN_MILE * 100) / 100f;
    }
}
