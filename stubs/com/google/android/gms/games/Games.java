// Stand-in for Play Games: a makes the games client and b the players client for an account.
package com.google.android.gms.games;

import android.app.Activity;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class Games {
    public static a_2 a(Activity activity, GoogleSignInAccount account) {
        return new a_2(account);
    }

    public static h b(Activity activity, GoogleSignInAccount account) {
        return new h(account);
    }
}
