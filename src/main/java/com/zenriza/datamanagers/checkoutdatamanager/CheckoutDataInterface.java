/*
 * Declares the checkout commands a screen can issue without knowing how they are carried out.
 * Every method returns void, so the effect of a command shows up only through a later view-model
 * update.
 */
package com.zenriza.datamanagers.checkoutdatamanager;

public interface CheckoutDataInterface {

    void load();

    void refresh();

    void selectCreditCard(String creditCardId);

    void removeCreditCard(String creditCardId);

    void saveAddress(String firstName, String lastName, String address1, String address2, String countryCode, String stateProvince, String city, String postalCode, boolean saveUserPaymentInfo);

    void addNewCreditCard(String nonce, String cardholderName, String ccnumber, String expirationMonth, String expirationYear, String billingCode, boolean saveUserPaymentInfo);

    void checkout();

    void selectPaypal(String nonce, String email, String postalCode);

    void clearPayment();

    void clearCache();
}
