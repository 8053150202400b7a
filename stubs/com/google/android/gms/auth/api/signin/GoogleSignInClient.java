// Stand-in for Google Sign-In's client: silent sign-in gives the remembered account.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {
    public Task<GoogleSignInAccount> silentSignIn() {
        // Completes at once; Google Sign-In may finish later.
        if (GoogleSignIn.signedInAccount == null) {
            return new Task<>(null, new ApiException("Sign-in required"));
        }
        return new Task<>(GoogleSignIn.signedInAccount, null);
    }
}
