package com.ixmelia.richface.shared.location;

import java.util.List;

/**
 * A place found by the place search.
 */
public class Place {

    /** The place's name. */
    public String title;
    /** The address around it; lines are separated by "&lt;br/&gt;". */
    public String vicinity;
    /** Latitude and longitude. */
    public List<Double> position;
}
