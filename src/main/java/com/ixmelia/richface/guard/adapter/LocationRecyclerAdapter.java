/*
 * Shows place search results as one text row per Place and forwards a tapped row's Place to the
 * Controller. The list stays empty until setPlaceList supplies places, and each call replaces the
 * whole list and redraws it.
 */
package com.ixmelia.richface.guard.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixmelia.richface.guard.R;
import com.ixmelia.richface.guard.util.Controller;
import com.ixmelia.richface.shared.location.Place;

import java.util.ArrayList;
import java.util.List;

public class LocationRecyclerAdapter extends RecyclerView.Adapter<LocationRecyclerAdapter.ViewHolder> {

    private static final String TAG = "LocationRecyclerAdapter";
    /**
     * This field is null until setPlaceList is called. getItemCount returns 0 for null, so no row
     * is bound before then.
     */
    private List<Place> placeList;
    private Controller controller;

    public LocationRecyclerAdapter(Controller controller) {
        this.controller = controller;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_location, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Log.d(TAG, "Element " + position + " set.");

        // The Place is captured at bind time, so a tap reports the place this row was last bound
        // to.
        Place selectedPlace = placeList.get(position);
        holder.mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                controller.itemSelected(selectedPlace);
            }
        });
        // Line breaks written as "<br/>" become spaces. For example, title "X" with vicinity
        // "A<br/>B" shows "X(A B)", and a null vicinity shows "X( )".
        String addressText = selectedPlace.vicinity != null ? selectedPlace.vicinity.replaceAll("<br/>", " ") : " ";
        holder.mTextView.setText(String.format("%s(%s)", selectedPlace.title, addressText));
    }

    @Override
    public int getItemCount() {
        return placeList != null ? placeList.size() : 0;
    }

    /**
     * The new list fully replaces the old one, and notifyDataSetChanged redraws every row rather
     * than only the changed ones.
     */
    public void setPlaceList(List<Place> placeList) {
        if (placeList == null) {
            this.placeList = new ArrayList<>();
        }
        this.placeList = placeList;
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTextView;

        public ViewHolder(View view) {
            super(view);
            mTextView = view.findViewById(R.id.locationNameTextView);
        }

        @Override
        public String toString() {
            return (String) mTextView.getText();
        }
    }
}
