package com.zenriza.cartridges.listing_detail_cartridge.classes;

/**
 * Screen hosting a sell panel: asked to add to cart and open the cart once it comes back to the
 * front, after the sign-in that adding to cart needs.
 */
public interface LDSellPanelActivity {
    void goToCartOnClose();
}
