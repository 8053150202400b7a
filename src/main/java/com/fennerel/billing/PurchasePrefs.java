/*
 * Lazily created singleton that stores the no-ads purchase flag and a sign-in flag in
 * SharedPreferences. setPreferences must run before any other method, since every read and write
 * goes through that object.
 */
package com.fennerel.billing;

import android.content.SharedPreferences;

public class PurchasePrefs {
    private static String defaultNoAdsValue = "0";
    private static String purchasedValue = "1";
    public static String zeroValue = "0";
    public static String fiveValue = "5";
    private static PurchasePrefs instance;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    public static PurchasePrefs getInstance() {
        if (instance == null) {
            instance = new PurchasePrefs();
        }
        return instance;
    }

    public PurchasePrefs() {

    }

    public void setGoogleInitialized(boolean initialized) {
        editor = preferences.edit();
        editor.putBoolean("IS_API_GOOGLE_INITIALIZED", initialized);
        editor.commit();
    }

    public void setNoAdsPurchased() {
        editor = preferences.edit();
        editor.putString("noAdsPurchased", purchasedValue);
        editor.commit();
    }

    public void setPreferences(SharedPreferences value) {
        preferences = value;
    }

    public boolean hasNoAdsPurchased() {
        String val = preferences.getString("noAdsPurchased",
                defaultNoAdsValue);

        // Both sides are parsed as integers, so a missing key yields the default "0" and returns
        // false. A non-numeric stored value throws NumberFormatException.
        if (Integer.parseInt(purchasedValue) == Integer.parseInt(val.trim())) {
            return true;
        }
        return false;
    }
}
