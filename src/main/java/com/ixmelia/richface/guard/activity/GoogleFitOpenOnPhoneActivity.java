package com.ixmelia.richface.guard.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.wear.activity.ConfirmationActivity;

import com.ixmelia.richface.guard.R;
import com.ixmelia.richface.shared.preference.PreferencesUtil;
import com.ixmelia.richface.shared.util.Sender;

/**
 * Hands Google sign-in over to the phone: the button shows whether the user is signed in, and a
 * tap asks the phone app to open its Google Fit screen.
 */
public class GoogleFitOpenOnPhoneActivity extends Activity {
    private static final String TAG = "GoogleFitOpenOnPhoneActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google_fit_open_on_phone);

        WearGoogleSignInButton signInButton = findViewById(R.id.google_sign_in_button);
        // The button shows signed out until the login flag has been stored.
        signInButton.setSignInOut(PreferencesUtil.getPrefs(this, "KEY_GOOGLE_LOGIN", false));
        signInButton.setOnClickListener(view -> openOnPhone());
    }

    private void openOnPhone() {
        // The phone opens its Google Fit screen. The watch only shows the open-on-phone animation.
        Sender.sendRequestToOpenGoogleFitOnPhone(this);

        Intent intent = new Intent(this, ConfirmationActivity.class);
        intent.putExtra(
                ConfirmationActivity.EXTRA_ANIMATION_TYPE,
                ConfirmationActivity.OPEN_ON_PHONE_ANIMATION);
        startActivity(intent);
        // The screen closes, so going back after the confirmation does not return here.
        finish();
    }
}
