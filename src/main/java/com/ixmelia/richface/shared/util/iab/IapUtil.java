/*
 * Connects to in-app billing for one non-consumable product, unlock_premium_guard, and reports
 * purchase and restore events to the supplied listener as a boolean. The constructor sets up the
 * connector and registers its callbacks, after which purchase starts the billing flow for that
 * same product id.
 */
package com.ixmelia.richface.shared.util.iab;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.limurse.iap.DataWrappers;
import com.limurse.iap.IapConnector;
import com.limurse.iap.PurchaseServiceListener;
import com.ixmelia.richface.shared.R;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class IapUtil {

    private static final String TAG = "IapUtil";
    private final IapConnector iapConnector;
    private final IapPurchaseListener listener;

    public IapUtil(Context c, IapPurchaseListener listener) {
        List<String> subscriptionSkuList = Collections.emptyList();
        List<String> consumableSkuList = Collections.emptyList();
        // The product id here must match the id compared in the callbacks and passed in purchase;
        // consumable and subscription lists are empty, and the key comes from string resources.
        iapConnector = new IapConnector(c, Collections.singletonList("unlock_premium_guard"), consumableSkuList, subscriptionSkuList, c.getString(R.string.key_iab),true);

        this.listener = listener;

        iapConnector.addPurchaseListener(new PurchaseServiceListener() {
            @Override
            public void onPricesUpdated(Map<String, ? extends List<DataWrappers.ProductDetails>> map) {
                Log.d(TAG, "onPricesUpdated: ");
            }

            @Override
            public void onProductPurchased(DataWrappers.PurchaseInfo purchaseInfo) {
                if (purchaseInfo != null) {
                    Log.d(TAG, "onProductPurchased: " + purchaseInfo.getSku());
                    // True only when the reported sku equals the premium id; any other sku is
                    // passed on as false.
                    listener.onProductPurchased("unlock_premium_guard".equals(purchaseInfo.getSku()));
                } else {
                    Log.d(TAG, "onProductPurchased: purchaseInfo IS EMPTY!");
                }

            }

            @Override
            public void onProductRestored(DataWrappers.PurchaseInfo purchaseInfo) {
                if (purchaseInfo != null) {
                    Log.d(TAG, "onProductRestored: " + purchaseInfo.getSku());
                    listener.onProductPurchased("unlock_premium_guard".equals(purchaseInfo.getSku()));
                }
            }
        });
    }

    public void purchase(Activity activity) {
        // Both trailing arguments are null, so no extra purchase options are passed.
        iapConnector.purchase(activity, "unlock_premium_guard", null, null);
    }
}
