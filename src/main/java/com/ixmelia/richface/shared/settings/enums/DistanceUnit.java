package com.ixmelia.richface.shared.settings.enums;

import com.ixmelia.richface.shared.R;

/**
 * Enum class defines distance units. Declaration order is the phone spinner order.
 */
public enum DistanceUnit {
    /**
     * Lookup goes by constant name, so renaming a constant sends names stored under the old one to
     * the MILES fallback.
     */
    KM(R.string.title_distance_unit_km, "km"),
    MILES(R.string.title_distance_unit_miles, "mi");

    private int resourceId;
    private String shortCode;

    DistanceUnit(int pResId, String pShortCode) {
        this.resourceId = pResId;
        this.shortCode = pShortCode;
    }

    /**
     * Lookup is by exact constant name. Unknown or null names return MILES, the default of
     * GoogleFitConstants.
     */
    public static DistanceUnit getUnitByName(String name) {
        for (DistanceUnit unit : DistanceUnit.values()) {
            // The constant's name is the receiver, so a null argument matches nothing and reaches
            // the fallback.
            if (unit.name().equals(name)) {
                return unit;
            }
        }
        return MILES;
    }

    public int getResourceId() {
        return resourceId;
    }

    public String getShortCode() {
        return shortCode;
    }
}
