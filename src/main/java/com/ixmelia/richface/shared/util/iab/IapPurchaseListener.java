/*
 * Callback receiving whether a completed or restored purchase was the premium unlock product.
 */
package com.ixmelia.richface.shared.util.iab;

public interface IapPurchaseListener {

    void onProductPurchased(boolean isPurchased);
}
