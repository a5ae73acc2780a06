package com.ixmelia.richface.guard.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.fitness.Fitness;
import com.ixmelia.richface.guard.R;
import com.ixmelia.richface.shared.fit.service.GoogleFitUpdateService;
import com.ixmelia.richface.shared.preference.PreferencesUtil;
import com.ixmelia.richface.shared.settings.constants.GoogleFitConstants;
import com.ixmelia.richface.shared.util.Sender;

/**
 * Phone screen for Google Fit: shows whether a Google account is connected and offers the Google
 * sign-in. After a sign-in the watch is told (KEY_GOOGLE_LOGIN) and the first Fit update starts.
 */
public class GoogleFitActivity extends Activity {

    private static final String TAG = "GoogleFitActivity";
    private static final int REQUEST_CODE_SIGN_IN = 1;

    private TextView statusTextView;
    private Button signInButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google_fit);
        statusTextView = findViewById(R.id.googleFitStatus);
        signInButton = findViewById(R.id.googleFitSignInButton);
        signInButton.setOnClickListener(v -> signIn());
    }

    @Override
    protected void onResume() {
        super.onResume();
        showConnectionState();
    }

    private void showConnectionState() {
        // Any Google account stored on this device counts as connected.
        boolean connected = GoogleSignIn.getLastSignedInAccount(this) != null;
        statusTextView.setText(connected ? R.string.google_fit_connected : R.string.google_fit_not_connected);
        // Once connected, the button is hidden. This screen offers no sign-out.
        signInButton.setVisibility(connected ? View.GONE : View.VISIBLE);
    }

    /**
     * Starts the Google sign-in, asking for read access to the Fit activity and distance data.
     */
    private void signIn() {
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestScopes(Fitness.SCOPE_ACTIVITY_READ, Fitness.SCOPE_LOCATION_READ)
                .build();
        // The result comes back in onActivityResult under REQUEST_CODE_SIGN_IN.
        startActivityForResult(GoogleSignIn.getClient(this, options).getSignInIntent(), REQUEST_CODE_SIGN_IN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes are not this screen's sign-in, so they are ignored.
        if (requestCode != REQUEST_CODE_SIGN_IN) {
            return;
        }
        try {
            // getResult throws ApiException when the sign-in failed or was cancelled. The flag,
            // the message to the watch and the first update therefore run only after a successful
            // sign-in.
            GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
            // The watch reads this flag to ask the phone for Fit data.
            PreferencesUtil.savePrefs(this, GoogleFitConstants.KEY_GOOGLE_LOGIN, true);
            Sender.sendData(this, GoogleFitConstants.KEY_GOOGLE_LOGIN, true);
            GoogleFitUpdateService.startServiceFromPhone();
        } catch (ApiException e) {
            // On failure nothing is stored or sent. Only the status code is logged.
            Log.d(TAG, "Google sign-in failed: " + e.getStatusCode());
        }
        // onResume follows and shows the new state.
    }
}
