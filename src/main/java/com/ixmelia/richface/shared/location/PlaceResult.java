package com.ixmelia.richface.shared.location;

import java.util.ArrayList;
import java.util.List;

/**
 * The places one search found.
 */
public class PlaceResult {

    /**
     * Starts empty, so a result built without JSON has no places rather than null.
     */
    public List<Place> results = new ArrayList<>();
}
