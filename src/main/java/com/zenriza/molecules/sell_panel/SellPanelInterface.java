/*
 * Callback contract for sell-panel user actions keyed by product id: cart, quantity edits and
 * steps, sizing, attribute and color selection, and favorite toggling.
 */
package com.zenriza.molecules.sell_panel;

public interface SellPanelInterface
{
    void addToCart();
    void updateQuantity(String quantity, String productUid);
    void updateSizing(String productUid);
    void selectAttribute(String attributeUid, String productUid, String attributeType);
    void decrementQuantity(String productUid);
    void incrementQuantity(String productUid);
    void selectColor(String productId, String colorUid, String colorName);
    void toggleFavorite(String productId);
}
