/*
 * Forwards a place picked from a list to the weather location activity by calling its
 * onPlaceSelected with that item.
 */
package com.ixmelia.richface.guard.util;

import com.ixmelia.richface.guard.activity.WeatherLocationActivity;
import com.ixmelia.richface.shared.location.Place;

public class Controller {

    private WeatherLocationActivity mView;

    public Controller(WeatherLocationActivity view) {
        mView = view;
    }

    public void itemSelected(Place item) {
        mView.onPlaceSelected(item);
    }

}
