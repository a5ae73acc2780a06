package com.ixmelia.richface.guard.adapter;

/**
 * This event is sent to indicate that city/location has changed
 */
public class OnLocationSelected {
}
