/*
 * Lets the user search for a place by typed text and store it as the custom weather location.
 * Pressing Enter, or the IME done or next action, shows a progress bar and runs LocationUtil
 * autocomplete. The results are then posted to the list adapter on the UI thread. Row taps go from
 * the adapter to a Controller built on this activity. onPlaceSelected saves the location mode,
 * city name and coordinates, starts the weather update job, and closes the screen.
 */
package com.ixmelia.richface.guard.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.wear.widget.WearableRecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixmelia.richface.guard.R;
import com.ixmelia.richface.guard.adapter.LocationRecyclerAdapter;
import com.ixmelia.richface.guard.job.WeatherUpdateJobManager;
import com.ixmelia.richface.guard.util.Controller;
import com.ixmelia.richface.shared.location.LocationUtil;
import com.ixmelia.richface.shared.location.Place;
import com.ixmelia.richface.shared.location.PlaceResult;
import com.ixmelia.richface.shared.preference.PreferencesUtil;
import com.ixmelia.richface.shared.settings.enums.WeatherLocation;
import com.ixmelia.richface.shared.weather.WeatherUtil;

public class WeatherLocationActivity extends Activity {

    private static final String TAG = "WeatherLocationActivity";
    @BindView(R.id.locationText)
    EditText locationEditText;
    @BindView(R.id.locationRecycleView)
    WearableRecyclerView locationsRecyclerView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    private LocationRecyclerAdapter locationRecyclerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather_location);

        // Binding must follow setContentView, because the fields are looked up in the inflated
        // layout and stay null until this call.
        ButterKnife.bind(this);

        // The adapter reports row taps to this Controller, which is built around this activity.
        this.locationRecyclerAdapter = new LocationRecyclerAdapter(new Controller(this));
        // Set the adapter
        locationsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        locationsRecyclerView.setAdapter(locationRecyclerAdapter);

        locationEditText.setOnEditorActionListener((view, actionId, keyEvent) -> {
            // This accepts a hardware Enter key event, or the IME done or next action. A null
            // keyEvent can still pass through the actionId checks.
            if ((keyEvent != null && (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT)) {
                progressBar.setVisibility(View.VISIBLE);
                // The query is the field's current text. The result is applied through
                // runOnUiThread, so view changes happen on the UI thread whatever thread the
                // listener is called on.
                LocationUtil.findLocationsAutocomplete(view.getText().toString(), new LocationUtil.FoundLocationListener() {
                    @Override
                    public void onSuccessResult(PlaceResult placeResult) {
                        // A null result leaves both the list and the visible progress bar
                        // unchanged.
                        if (placeResult != null) {
                            runOnUiThread(() -> {
                                progressBar.setVisibility(View.GONE);
                                locationRecyclerAdapter.setPlaceList(placeResult.results);
                            });
                        }
                    }
                });
            }
            // Returning false marks the action as not consumed, so the editor's default handling
            // for it still runs.
            return false;
        });
    }

    /**
     * Four values are stored: CUSTOM as the location mode, the title passed through
     * WeatherUtil.removeTextAfterComma, and position entries 0 and 1 as latitude and longitude.
     */
    public void onPlaceSelected(Place place) {
        PreferencesUtil.savePrefs(this, "WEATHER_LOCATION", WeatherLocation.CUSTOM.toString());
        PreferencesUtil.savePrefs(this, "SELECTED_CITY", WeatherUtil.removeTextAfterComma(place.title));
        PreferencesUtil.savePrefs(this, "LATITUDE", place.position.get(0));
        PreferencesUtil.savePrefs(this, "LONGITUDE", place.position.get(1));

        // The update job is started only after all four values are saved. finish then returns to
        // the screen that opened this one.
        WeatherUpdateJobManager.startJobNow(this);
        finish();
    }

}
