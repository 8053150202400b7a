// Stand-in for Google Sign-In: remembers the account the sign-in screen returned.
package com.google.android.gms.auth.api.signin;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignIn {
    static GoogleSignInAccount signedInAccount;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null) {
            return new Task<>(null, new ApiException(null));
        }
        // Takes the account name from an intent extra, where Google Sign-In reads its own result
        // data.
        String name = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
        if (name == null) {
            return new Task<>(null, new ApiException("Sign-in cancelled"));
        }
        signedInAccount = new GoogleSignInAccount(name);
        return new Task<>(signedInAccount, null);
    }
}
