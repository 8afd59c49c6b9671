package com.zenriza.craftsy.main.utils;

import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

public class StringUtils {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /**
     * True for a non-empty string of digits only, such as the id segment of a content URI.
     */
    public static boolean isNumeric(String text) {
        if (isEmpty(text)) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isDigit(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * The price in the given ISO 4217 currency, e.g. 19.99 and "USD" give "$19.99" in an English
     * locale.
     */
    public static String formatPrice(double price, String currency) {
        NumberFormat format = NumberFormat.getCurrencyInstance();
        if (currency != null) {
            format.setCurrency(Currency.getInstance(currency));
        }
        return format.format(price);
    }

    /**
     * The currency request parameter for the default locale, e.g. "&currency=USD" in a US locale,
     * or "" when the locale has no currency or no supported country (such as es-419).
     */
    public static String currencyParam() {
        Currency currency;
        try {
            currency = Currency.getInstance(Locale.getDefault());
        } catch (IllegalArgumentException e) {
            return "";
        }
        return currency != null ? "&currency=" + currency.getCurrencyCode() : "";
    }

    /**
     * Seconds as "m:ss", or "h:mm:ss" from one hour on.
     */
    public static String formatTime(int seconds) {
        int hours = seconds / 3600;
        int minutes = seconds / 60 % 60;
        if (hours > 0) {
            return String.format("%d:%02d:%02d", hours, minutes, seconds % 60);
        }
        return String.format("%d:%02d", minutes, seconds % 60);
    }
}
