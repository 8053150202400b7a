// Stand-in for Play Games' games client of an account.
package com.google.android.gms.games;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class GamesClient {
    /**
     * Public account field, not in Play Games.
     */
    public final GoogleSignInAccount account;

    GamesClient(GoogleSignInAccount account) {
        this.account = account;
    }
}
