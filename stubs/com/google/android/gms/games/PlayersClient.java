// Stand-in for Play Games' players client of an account.
package com.google.android.gms.games;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class PlayersClient {
    /**
     * Public account field, not in Play Games.
     */
    public final GoogleSignInAccount account;

    PlayersClient(GoogleSignInAccount account) {
        this.account = account;
    }
}
