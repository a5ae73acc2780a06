/*
 * Shows the premium purchase screen and keeps the BUY_PREMIUM preference in step with the purchase
 * check. onCreate stores false, then creates IapUtil. If IapUtil's callback reports premium as
 * valid, the screen stores true, sends the flag through Sender, sets usePremium in ConfigData,
 * shows a toast and closes. Otherwise it stores false again. Taps on the payment icon or text
 * start a purchase through the same IapUtil.
 */
package com.ixmelia.richface.guard.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.wearable.activity.WearableActivity;
import android.util.DisplayMetrics;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixmelia.richface.guard.R;
import com.ixmelia.richface.shared.preference.PreferencesUtil;
import com.ixmelia.richface.shared.settings.ConfigData;
import com.ixmelia.richface.shared.util.Sender;
import com.ixmelia.richface.shared.util.iab.IapUtil;

public class PremiumActivity extends WearableActivity {
    private static final String TAG = "PremiumActivity";
    private static final double FACTOR = 0.146467f;
    private IapUtil iapUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premium);
        ButterKnife.bind(this);
        adjustInset();

        // Resets the flag before the check, so the stored value reads false until the callback
        // reports premium as valid.
        setNotPremium();
        iapUtil = new IapUtil(this, premiumValid -> {
            if (premiumValid) {
                setPremium();
            } else {
                setNotPremium();
            }
        });
    }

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

    @OnClick({R.id.img_payment_icon, R.id.txt_google_payment})
    public void buyPremium() {
        // iapUtil is set in onCreate, which runs before any click can arrive.
        iapUtil.purchase(this);
    }

    private void setNotPremium() {
        PreferencesUtil.savePrefs(this, "BUY_PREMIUM", false);
    }

    private void setPremium() {
        Boolean premium = true;
        PreferencesUtil.savePrefs(this, "BUY_PREMIUM", premium);
        Sender.sendData(this, "BUY_PREMIUM", premium);
        ConfigData.get().usePremium = true;
        Toast.makeText(this, "Successfully purchased Premium. Thank You!", Toast.LENGTH_SHORT).show();
        // The screen closes only on success; a failed check leaves it open for another try.
        finish();
    }
}
