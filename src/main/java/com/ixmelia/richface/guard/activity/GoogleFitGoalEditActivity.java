package com.ixmelia.richface.guard.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.ixmelia.richface.guard.R;
import com.ixmelia.richface.shared.preference.PreferencesUtil;
import com.ixmelia.richface.shared.settings.constants.GoogleFitConstants;
import com.ixmelia.richface.shared.util.Sender;

/**
 * Edits one Google Fit goal, named by EXTRA_GOAL_KEY, with minus and plus buttons. Save stores the
 * number and sends it on itself, because the goals list below is stopped and forwards nothing.
 */
public class GoogleFitGoalEditActivity extends Activity {
    private static final String TAG = "GoogleFitGoalEditActivity";
    public static final String EXTRA_GOAL_KEY = "EXTRA_GOAL_KEY";
    public static final String EXTRA_GOAL_TITLE = "EXTRA_GOAL_TITLE";

    private String goalKey;
    private int step;
    private int goal;
    private TextView goalValueView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goal_editor);

        goalKey = getIntent().getStringExtra(EXTRA_GOAL_KEY);
        // The goal key extra must be present, because a switch on a null String throws
        // NullPointerException.
        step = getStep(goalKey);
        ((TextView) findViewById(R.id.goal_title)).setText(getIntent().getStringExtra(EXTRA_GOAL_TITLE));
        goalValueView = findViewById(R.id.goal_value);
        // The stored value also goes through setGoal, so a stored goal below one step is shown and
        // saved as one step.
        setGoal(GoogleFitConstants.getGoals(this, goalKey));

        // The minus button stops at one step. For example, a steps goal of 1000 goes to 500, and
        // then stays at 500.
        findViewById(R.id.goal_minus).setOnClickListener(view -> setGoal(goal - step));
        findViewById(R.id.goal_plus).setOnClickListener(view -> setGoal(goal + step));
        findViewById(R.id.goal_save).setOnClickListener(view -> saveGoal());
    }

    /**
     * One tap's change: steps and calories move in larger steps than minutes and distance.
     */
    private static int getStep(String key) {
        switch (key) {
            case "KEY_GOALS_STEPS":
                return 500;
            case "KEY_GOALS_CALORIES":
                return 100;
            case "KEY_GOALS_DISTANCE":
                return 1;
            default:
                // walking, running and biking minutes
                return 5;
        }
    }

    /**
     * A goal never drops below one step.
     */
    private void setGoal(int value) {
        goal = Math.max(step, value);
        goalValueView.setText(String.valueOf(goal));
    }

    private void saveGoal() {
        // The value is stored locally first and then sent to the other device. Back without Save
        // keeps the old value.
        PreferencesUtil.savePrefs(this, goalKey, goal);
        Sender.sendData(this, goalKey, goal);
        finish();
    }
}
