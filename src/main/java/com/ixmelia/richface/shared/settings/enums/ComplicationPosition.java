/*
 * Maps the four sides of the watch face to the string keys "0" to "3" and finds the side for a
 * stored key.
 */
package com.ixmelia.richface.shared.settings.enums;

/**
 * Enum class define complication position on watch face.
 */
public enum ComplicationPosition {
    TOP("0"),
    RIGHT("1"),
    BOTTOM("2"),
    LEFT("3");


    private String keyValue;

    ComplicationPosition(String keyValue) {
        this.keyValue = keyValue;
    }

    public String getKeyValue() {
        return keyValue;
    }

    /**
     * "2" gives BOTTOM; null or any other string gives TOP.
     */
    public static ComplicationPosition getComplicationPositionByValue(String value) {
        for (ComplicationPosition position : ComplicationPosition.values()) {
            if (position.getKeyValue().equals(value)) {
                return position;
            }
        }
        return TOP;
    }
}
