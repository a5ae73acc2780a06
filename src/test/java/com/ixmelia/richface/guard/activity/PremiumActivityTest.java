/*
 * Checks PremiumActivity against the IapConnector test hooks. A tap on the payment text alone must
 * leave both the BUY_PREMIUM preference and the ConfigData premium flag false, and the screen
 * open. A simulated purchase of "unlock_premium_guard" must set both and close the screen. A
 * restore of another product id must change nothing. The ConfigData singleton is replaced after
 * each test so premium state does not carry into later tests.
 */
package com.ixmelia.richface.guard.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ixmelia.richface.guard.R;
import com.ixmelia.richface.shared.preference.PreferencesUtil;
import com.ixmelia.richface.shared.settings.ConfigData;
import com.limurse.iap.IapConnector;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PremiumActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void resetConfig() {
        ConfigData.instance = new ConfigData();
    }

    @Test
    public void tapStaysUnpaidUntilThePurchaseArrives() {
        PremiumActivity activity = Robolectric.buildActivity(PremiumActivity.class).setup().get();

        activity.findViewById(R.id.txt_google_payment).performClick();
        // Idling lets any work posted by the click run before asserting that nothing changed.
        ShadowLooper.idleMainLooper();
        // The default of true means this passes only when BUY_PREMIUM is stored as false, not when
        // it is simply absent.
        assertFalse(PreferencesUtil.getPrefs(context, "BUY_PREMIUM", true));
        assertFalse(ConfigData.get().isPremium());
        assertFalse(activity.isFinishing());

        // The assertions follow without idling the looper, so the purchase is expected to be
        // handled within this call.
        IapConnector.simulatePurchaseForTest("unlock_premium_guard");

        // The default of false means only a stored true passes.
        assertTrue(PreferencesUtil.getPrefs(context, "BUY_PREMIUM", false));
        assertTrue(ConfigData.get().isPremium());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void restoreOfAnotherProductLeavesItUnpaid() {
        PremiumActivity activity = Robolectric.buildActivity(PremiumActivity.class).setup().get();

        IapConnector.simulateRestoreForTest("some_other_product");

        // As before the purchase, the default of true requires an explicit false to be stored.
        assertFalse(PreferencesUtil.getPrefs(context, "BUY_PREMIUM", true));
        assertFalse(ConfigData.get().isPremium());
        assertFalse(activity.isFinishing());
    }
}
