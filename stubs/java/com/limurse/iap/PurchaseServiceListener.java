// Stand-in for com.limurse.iap.PurchaseServiceListener (billing library, not served by any
// registry): the callbacks of an IapConnector.
package com.limurse.iap;

import java.util.List;
import java.util.Map;

/**
 * Told about product prices, new purchases and purchases the user already owns.
 */
public interface PurchaseServiceListener {

    void onPricesUpdated(Map<String, ? extends List<DataWrappers.ProductDetails>> iapKeyPrices);

    void onProductPurchased(DataWrappers.PurchaseInfo purchaseInfo);

    void onProductRestored(DataWrappers.PurchaseInfo purchaseInfo);
}
