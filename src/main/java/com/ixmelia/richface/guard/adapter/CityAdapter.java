/*
 * Lists places as rows with one TextView each inside a dialog, and when a row is tapped makes that
 * place the custom weather location. The tap saves the name and coordinates to preferences and
 * sends the same values to the watch as a DataMap. It then hides the soft keyboard, posts an
 * OnLocationSelected event on the default EventBus and dismisses the dialog passed in. Rows are
 * drawn from placeList, which setPlaceList can swap while the adapter is in use.
 */
package com.ixmelia.richface.guard.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.google.android.gms.wearable.DataMap;
import com.ixmelia.richface.guard.R;
import com.ixmelia.richface.shared.location.Place;
import com.ixmelia.richface.shared.preference.PreferencesUtil;
import com.ixmelia.richface.shared.settings.enums.WeatherLocation;
import com.ixmelia.richface.shared.util.Sender;
import com.ixmelia.richface.shared.weather.WeatherUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CityAdapter extends ArrayAdapter<Place> {

    private Activity activity;
    private List<Place> placeList;
    private Dialog dialog;

    public CityAdapter(Activity activity, Dialog dialog, List<Place> places) {
        super(activity, R.layout.row_city_layout, places);
        this.placeList = places;
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * Count and items come from placeList rather than from the list given to the superclass, so a
     * list set through setPlaceList is what the view shows.
     */
    @Override
    public int getCount() {
        return placeList.size();
    }

    @Override
    public Place getItem(int position) {
        return placeList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.row_city_layout, parent, false);
        }

        Place item = placeList.get(position);

        final TextView textView = convertView.findViewById(R.id.cityName);
        // Joins the title and vicinity with a comma and turns each "<br/>" in the vicinity into a
        // space; a null vicinity gives, for example, "Paris, ".
        textView.setText(String.format("%s,%s",
                item.title, ((item.vicinity == null) ? " " : item.vicinity.replaceAll("<br/>", " "))));

        textView.setOnClickListener(v -> {
            PreferencesUtil.savePrefs(getContext(), "WEATHER_LOCATION", WeatherLocation.CUSTOM.toString());
            PreferencesUtil.savePrefs(getContext(), "SELECTED_CITY", WeatherUtil.removeTextAfterComma(item.title));
            // position holds latitude at index 0 and longitude at index 1, and the DataMap below
            // uses the same order.
            PreferencesUtil.savePrefs(getContext(), "LATITUDE", item.position.get(0));
            PreferencesUtil.savePrefs(getContext(), "LONGITUDE", item.position.get(1));

            DataMap dataMap = new DataMap();
            dataMap.putString("WEATHER_LOCATION", WeatherLocation.CUSTOM.toString());
            dataMap.putString("SELECTED_CITY", WeatherUtil.removeTextAfterComma(item.title));
            dataMap.putFloat("LATITUDE", item.position.get(0).floatValue());
            dataMap.putFloat("LONGITUDE", item.position.get(1).floatValue());
            Sender.sendDataMap(activity, dataMap);
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            EventBus.getDefault().post(new OnLocationSelected());
            dialog.dismiss();
        });

        return convertView;
    }

    public void setPlaceList(List<Place> placeList) {
        // A null list becomes an empty one, so getCount returns 0 instead of failing.
        if (placeList == null) {
            placeList = new ArrayList<>();
        }
        this.placeList = placeList;
        notifyDataSetChanged();
    }
}
