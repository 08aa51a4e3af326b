// Stand-in for play-services-auth com.google.android.gms.auth.api.signin.GoogleSignIn (the real SDK can't be had here).
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Google sign-in. The sign-in activity belongs to the Play services app, which is absent here; an
 * activity answering {@link #ACTION_SIGN_IN} returns the account in the extras "idToken", "email" and
 * "displayName". Without them the sign-in counts as cancelled.
 */
public final class GoogleSignIn {
    static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    static final String EXTRA_SERVER_CLIENT_ID = "serverClientId";
    static final String EXTRA_REQUEST_EMAIL = "requestEmail";
    static final String EXTRA_REQUEST_PROFILE = "requestProfile";
    /** GoogleSignInStatusCodes.SIGN_IN_CANCELLED of the real SDK. */
    private static final int SIGN_IN_CANCELLED = 12501;

    static GoogleSignInAccount lastAccount;

    private GoogleSignIn() {
    }

    @NonNull
    public static GoogleSignInClient getClient(@NonNull Context context, @NonNull GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    @Nullable
    public static GoogleSignInAccount getLastSignedInAccount(@NonNull Context context) {
        return lastAccount;
    }

    @NonNull
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(@Nullable Intent data) {
        String idToken = data != null ? data.getStringExtra("idToken") : null;
        if (idToken == null) {
            return Tasks.forException(new ApiException(new Status(SIGN_IN_CANCELLED, "Sign-in cancelled")));
        }
        GoogleSignInAccount account = new GoogleSignInAccount(idToken, data.getStringExtra("email"),
                data.getStringExtra("displayName"));
        lastAccount = account;
        return Tasks.forResult(account);
    }
}
