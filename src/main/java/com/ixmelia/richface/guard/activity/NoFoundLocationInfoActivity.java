/*
 * Shows the no-location-info layout with one label. Tapping the label opens
 * WeatherLocationActivity and closes this screen, so Back does not return here. Round screens get
 * width-based padding.
 */
package com.ixmelia.richface.guard.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixmelia.richface.guard.R;

public class NoFoundLocationInfoActivity extends ComponentActivity {
    private static final String TAG = "NoFoundLocationInfoActivity";
    private static final double FACTOR = 0.146467f;
    @BindView(R.id.lbl_set_location_manually)
    TextView lblSetLocationManually;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_location_info);
        ButterKnife.bind(this);
        // Must follow setContentView and bind, since it looks up layout_content in the inflated
        // layout.
        adjustInset();

        lblSetLocationManually.setOnClickListener(view -> {
            Intent intent = new Intent(this, WeatherLocationActivity.class);
            startActivity(intent);
            // Finishing after startActivity removes this screen from the back stack.
            finish();
        });
    }

    /**
     * Pads layout_content on all four sides by the system display width times FACTOR, truncated,
     * only on round screens. For example, 400 px wide gives 58 px.
     */
    private void adjustInset() {
        Context c = getApplicationContext();
        Configuration config = c.getResources().getConfiguration();

        if (config.isScreenRound()) {
            DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
            int inset = (int) (displayMetrics.widthPixels * FACTOR);
            ConstraintLayout confirmationLayout = findViewById(R.id.layout_content);
            confirmationLayout.setPadding(inset, inset, inset, inset);
        }
    }
}
