// Stand-in for Play Games' games client of an account.
package com.google.android.gms.games;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class a_2 {
    public final GoogleSignInAccount account;

    a_2(GoogleSignInAccount account) {
        this.account = account;
    }
}
