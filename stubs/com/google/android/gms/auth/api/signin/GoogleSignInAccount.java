// Stand-in for Google Sign-In's account.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    /**
     * Public name field; the real account exposes getters.
     */
    public final String name;

    GoogleSignInAccount(String name) {
        this.name = name;
    }
}
