package com.ixmelia.richface.guard.util;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

/**
 * Wraps a Spinner so that its listener hears the user's selections only. A selection made in code
 * (setSelection, or the first row that setAdapter selects) is remembered and not passed on, so
 * showing the stored values does not send them back out.
 */
public class SpinnerHelper implements AdapterView.OnItemSelectedListener {
    private static final String TAG = "SpinnerHelper";

    private final Spinner spinner;
    private AdapterView.OnItemSelectedListener listener;
    /**
     * INVALID_POSITION means nothing is selected yet, or no adapter has rows.
     */
    private int lastPosition = AdapterView.INVALID_POSITION;

    public SpinnerHelper(Spinner spinner) {
        this.spinner = spinner;
        spinner.setOnItemSelectedListener(this);
    }

    public Spinner getSpinner() {
        return spinner;
    }

    /**
     * A spinner selects the first row of a non-empty adapter by itself; that row counts as set in
     * code.
     */
    public void setAdapter(SpinnerAdapter adapter) {
        // Set before the spinner reports its automatic first selection, so that report matches and
        // is dropped. An empty adapter selects nothing.
        lastPosition = adapter.getCount() > 0 ? 0 : AdapterView.INVALID_POSITION;
        spinner.setAdapter(adapter);
    }

    public void setSelection(int position, boolean animate) {
        // Set before the call, so the onItemSelected that follows matches and is dropped.
        lastPosition = position;
        spinner.setSelection(position, animate);
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // A report of the already stored position is dropped, whoever made it.
        if (position != lastPosition) {
            lastPosition = position;
            if (listener != null) {
                listener.onItemSelected(parent, view, position, id);
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Passed on only on the change from a selection to none, not on repeats.
        if (lastPosition != AdapterView.INVALID_POSITION) {
            lastPosition = AdapterView.INVALID_POSITION;
            if (listener != null) {
                listener.onNothingSelected(parent);
            }
        }
    }
}
