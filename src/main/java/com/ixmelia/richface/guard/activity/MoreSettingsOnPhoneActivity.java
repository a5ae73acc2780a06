/*
 * Shows a screen that sends the user to the phone. On Wear 2 devices, onCreate starts a background
 * node lookup. Its callback records in appInstalled whether any connected node was found, and
 * switches the text and icon between an install prompt and an open-on-phone prompt. A tap on the
 * icon or the title runs openOnPhone. That method uses appInstalled to choose between opening the
 * store listing on the phone through RemoteIntent and sending a settings request through Sender.
 * On other devices no lookup runs, and a tap sends the settings request. adjustInset pads the
 * content on round screens.
 */
package com.ixmelia.richface.guard.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.wearable.view.ConfirmationOverlay;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.wear.activity.ConfirmationActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.wearable.Node;
import com.google.android.wearable.intent.RemoteIntent;
import com.ixmelia.richface.guard.R;
import com.ixmelia.richface.guard.util.CheckPhoneAvailabilityCallback;
import com.ixmelia.richface.guard.util.WearDeviceUtil;
import com.ixmelia.richface.shared.connection.WearConnectionHelper;
import com.ixmelia.richface.shared.util.Sender;

import java.util.Set;

public class MoreSettingsOnPhoneActivity extends Activity {
    private static final String TAG = "MoreSettingsOnPhoneActivity";
    /**
     * Fraction of the system display width used as padding on every side on round screens; see
     * adjustInset.
     */
    private static final double FACTOR = 0.146467f;

    @BindView(R.id.btn_open_phone)
    public ImageView openOnPhoneButton;

    @BindView(R.id.title_button)
    public TextView titleTextView;

    @BindView(R.id.informational_text_view)
    public TextView informationalTextView;

    /**
     * Written only by the lookup callback and false until it returns, so on Wear 2 a tap made
     * before the lookup finishes takes the missing-app branch.
     */
    private boolean appInstalled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_settings_on_phone);
        ButterKnife.bind(this);
        // Must follow setContentView, because adjustInset looks up layout_content in the inflated
        // layout.
        adjustInset();


        if (WearDeviceUtil.isWear2()) {
            new CheckPhoneAvailabilityTask(this, nodes -> {
                // A null result and an empty set both count as not installed.
                appInstalled = nodes != null && !nodes.isEmpty();

                if (!appInstalled) {
                    informationalTextView.setText(R.string.title_missing_app);
                    titleTextView.setText("Install app");
                    openOnPhoneButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_settings_install_app));
                } else {
                    informationalTextView.setText(R.string.title_installed_mobile_app);
                    titleTextView.setText("Open on phone");
                    openOnPhoneButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.open_on_phone));
                }
            }).execute();
        }
    }

    /**
     * Bound to both the icon and the title, so either tap takes the same path.
     */
    @OnClick({R.id.btn_open_phone,R.id.title_button})
    public void openOnPhone() {
        if (WearDeviceUtil.isWear2()) {
            if (!appInstalled) {
                // When the store is not on the phone, only a toast is shown, and the code below
                // still closes the screen.
                if (WearDeviceUtil.isPlayStoreOnPhone(this)) {
                    openGooglePlayStoreOnPhone();
                    // The screen stays open, so the phone's answer shows on it.
                    return;
                } else {
                    Toast.makeText(this, R.string.toast_is_not_available, Toast.LENGTH_SHORT).show();
                }
            } else {
                Sender.sendRequestToOpenSettingsInPhone(this);
            }
        } else {
            Sender.sendRequestToOpenSettingsInPhone(this);
        }

        // The open-on-phone animation plays and this screen finishes on every other branch,
        // including the toast branch.
        Intent intent = new Intent(this, ConfirmationActivity.class);
        intent.putExtra(
                ConfirmationActivity.EXTRA_ANIMATION_TYPE,
                ConfirmationActivity.OPEN_ON_PHONE_ANIMATION);
        startActivity(intent);
        finish();
    }

    /**
     * doInBackground runs the node query off the main thread, and onPostExecute delivers the set
     * on the main thread, so the callback in onCreate can update views directly.
     */
    private static class CheckPhoneAvailabilityTask extends AsyncTask<Void, Void, Set<Node>> {
        private CheckPhoneAvailabilityCallback callback;
        private Context context;

        CheckPhoneAvailabilityTask(Context context, CheckPhoneAvailabilityCallback callback) {
            this.context = context;
            this.callback = callback;
        }

        @Override
        protected Set<Node> doInBackground(Void... voids) {
            return WearConnectionHelper.getInstance(true).getAllNodes(context);
        }

        @Override
        protected void onPostExecute(Set<Node> nodes) {
            super.onPostExecute(nodes);

            // With a null callback the retrieved set is dropped.
            if (callback != null) {
                callback.onRetrieveNodes(nodes);
            }
        }
    }

    /**
     * On round screens, pads layout_content equally on all four sides by FACTOR times the system
     * display width, cut to whole pixels. For example, a 400 px wide screen gives (int)(400 ×
     * 0.146467), about (int)58.6, which is 58 px. Screens that are not round keep the layout's own
     * padding.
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

    private void openGooglePlayStoreOnPhone() {
        // Builds the store link from this app's own package name, so the phone opens the listing
        // for the same package.
        String url = "market://details?id=" + getApplicationContext().getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .addCategory(Intent.CATEGORY_BROWSABLE)
                .setData(Uri.parse(url));


        // new Handler() binds to the calling thread's looper, here the main thread, so
        // onReceiveResult runs there and can show an overlay on this activity.
        RemoteIntent.startRemoteActivity(getApplicationContext(), intent, new ResultReceiver(new Handler()) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                Log.d(TAG, "onReceiveResult() called with: resultCode = [" + resultCode + "], resultData = [" + resultData + "]");
                // Only the two RemoteIntent result codes are handled: success shows the default
                // overlay, failure shows the failure animation, and any other code throws.
                switch (resultCode) {
                    case RemoteIntent.RESULT_OK:
                        new ConfirmationOverlay().showOn(MoreSettingsOnPhoneActivity.this);
                        break;
                    case RemoteIntent.RESULT_FAILED:
                        new ConfirmationOverlay()
                                .setType(ConfirmationOverlay.FAILURE_ANIMATION)
                                .showOn(MoreSettingsOnPhoneActivity.this);
                        break;
                    default:
                        throw new IllegalStateException("Unexpected result " + resultCode);
                }
            }
        });
    }
}
