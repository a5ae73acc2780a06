// Stand-in for com.limurse.iap.IapConnector (billing library over the Play store, not served by
// any registry). There is no store here: it answers unpaid.
package com.limurse.iap;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Connects to the store for the given products and tells its listeners about purchases. No store
 * is reachable here, so nothing is ever owned and purchase() completes nothing; only a test's own
 * call to simulatePurchaseForTest or simulateRestoreForTest reports a purchase to the listeners
 * of live connectors. A connector made for an activity that has finished, or under an earlier
 * Application instance (a process that has ended), is dropped.
 */
public class IapConnector {
    private static final String TAG = "IapConnector";

    private static final List<IapConnector> connectors = new ArrayList<>();

    private final Context context;
    private final boolean enableLogging;
    private final List<PurchaseServiceListener> purchaseListeners = new ArrayList<>();

    public IapConnector(Context context, List<String> nonConsumableKeys, List<String> consumableKeys,
                        List<String> subscriptionKeys, String key, boolean enableLogging) {
        this.context = context;
        this.enableLogging = enableLogging;
        log("connect: no store here for " + nonConsumableKeys + consumableKeys + subscriptionKeys);
        connectors.removeIf(connector -> connector.context.getApplicationContext() != context.getApplicationContext());
        connectors.add(this);
    }

    public void addPurchaseListener(PurchaseServiceListener listener) {
        purchaseListeners.add(listener);
    }

    /**
     * Would open the store's purchase flow; with no store the purchase never completes.
     */
    public void purchase(Activity activity, String sku, String obfuscatedAccountId, String obfuscatedProfileId) {
        log("purchase: store unavailable, " + sku + " not bought");
    }

    /**
     * Test hook: reports a completed purchase of sku to the listeners of every live connector.
     */
    public static void simulatePurchaseForTest(String sku) {
        for (IapConnector connector : liveConnectors()) {
            for (PurchaseServiceListener listener : new ArrayList<>(connector.purchaseListeners)) {
                listener.onProductPurchased(new DataWrappers.PurchaseInfo(sku));
            }
        }
    }

    /**
     * Test hook: reports an owned purchase of sku to the listeners of every live connector.
     */
    public static void simulateRestoreForTest(String sku) {
        for (IapConnector connector : liveConnectors()) {
            for (PurchaseServiceListener listener : new ArrayList<>(connector.purchaseListeners)) {
                listener.onProductRestored(new DataWrappers.PurchaseInfo(sku));
            }
        }
    }

    private static List<IapConnector> liveConnectors() {
        for (int i = connectors.size() - 1; i >= 0; i--) {
            Context context = connectors.get(i).context;
            if (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
                connectors.remove(i);
            }
        }
        return new ArrayList<>(connectors);
    }

    private void log(String message) {
        if (enableLogging) {
            Log.d(TAG, message);
        }
    }
}
