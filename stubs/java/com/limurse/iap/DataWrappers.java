// Stand-in for com.limurse.iap.DataWrappers (billing library, not served by any registry): the
// value types its listener receives.
package com.limurse.iap;

/**
 * Values handed to a PurchaseServiceListener.
 */
public class DataWrappers {

    /**
     * Store details of a product. No store answers here, so none is ever made.
     */
    public static class ProductDetails {
    }

    /**
     * A completed purchase of one product.
     */
    public static class PurchaseInfo {
        private final String sku;

        public PurchaseInfo(String sku) {
            this.sku = sku;
        }

        public String getSku() {
            return sku;
        }
    }
}
