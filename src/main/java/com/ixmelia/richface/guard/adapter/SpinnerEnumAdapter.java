/*
 * Shows enum constants in a Spinner as localized text instead of their names. getView and
 * getDropDownView each reuse a recycled TextView or inflate their own layout. setEnumResources
 * then matches the constant's type against ten settings enums, takes its string resource id and
 * sets that text on the view.
 */
package com.ixmelia.richface.guard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ixmelia.richface.guard.R;
import com.ixmelia.richface.shared.settings.enums.BgHoverTypes;
import com.ixmelia.richface.shared.settings.enums.ComplicationType;
import com.ixmelia.richface.shared.settings.enums.DistanceUnit;
import com.ixmelia.richface.shared.settings.enums.GoogleFitUpdateTime;
import com.ixmelia.richface.shared.settings.enums.PresetColor;
import com.ixmelia.richface.shared.settings.enums.ScreenTime;
import com.ixmelia.richface.shared.settings.enums.WatchDateFormat;
import com.ixmelia.richface.shared.settings.enums.WeatherProviders;
import com.ixmelia.richface.shared.settings.enums.WeatherUnit;
import com.ixmelia.richface.shared.settings.enums.WeatherUpdateTime;

public class SpinnerEnumAdapter extends ArrayAdapter<Enum> {

    public SpinnerEnumAdapter(Context context, int resource, Enum[] enumValues) {
        super(context, resource, enumValues);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is cast straight to TextView, so the root of spinner_simple_item must be a
        // TextView.
        TextView view = (TextView) convertView;

        if (view == null) {
            view = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.spinner_simple_item, parent, false);
        }
        setEnumResources(position, parent, view);
        return view;
    }

    private void setEnumResources(int position, ViewGroup parent, TextView view) {
        // id starts at 0 and is set only for the ten listed enum types, so every constant shown
        // here must belong to one of them for getText to find a string.
        int id = 0;
        Enum e = getItem(position);
        if (e instanceof WeatherUnit) {
            id = ((WeatherUnit) e).getResourceId();
        } else if (e instanceof WeatherProviders) {
            id = ((WeatherProviders) e).getResourceId();
        } else if (e instanceof WeatherUpdateTime) {
            id = ((WeatherUpdateTime) e).getResourceId();
        } else if (e instanceof ScreenTime) {
            id = ((ScreenTime) e).getResourceId();
        } else if (e instanceof WatchDateFormat) {
            id = ((WatchDateFormat) e).getResourceId();
        } else if (e instanceof GoogleFitUpdateTime) {
            id = ((GoogleFitUpdateTime) e).getResourceId();
        } else if (e instanceof DistanceUnit) {
            id = ((DistanceUnit) e).getResourceId();
        } else if (e instanceof ComplicationType) {
            id = ((ComplicationType) e).getResourceId();
        } else if (e instanceof PresetColor) {
            id = ((PresetColor) e).getResourceId();
        } else if (e instanceof BgHoverTypes) {
            id = ((BgHoverTypes) e).getResourceId();
        }
        // Text is read through the parent's context, so it follows that context's locale and
        // configuration.
        view.setText(parent.getContext().getText(id));
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Same reuse and cast as getView, but with spinner_dropdown_item for the opened list.
        TextView view = (TextView) convertView;

        if (view == null) {
            view = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.spinner_dropdown_item, parent, false);
        }
        setEnumResources(position, parent, view);
        return view;
    }
}
