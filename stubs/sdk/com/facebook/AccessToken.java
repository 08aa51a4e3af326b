// Stand-in for the Facebook SDK com.facebook.AccessToken (the real SDK can't be had here).
package com.facebook;

import androidx.annotation.Nullable;

/** A Facebook access token for one user; the current one is kept in memory. */
public final class AccessToken {
    private static AccessToken currentAccessToken;

    private final String token;
    private final String userId;
    private final String email;

    public AccessToken(String accessToken, String userId) {
        this(accessToken, userId, null);
    }

    /** Not in the real SDK: also keeps the e-mail the login returned, which the Graph "me" request answers with. */
    public AccessToken(String accessToken, String userId, @Nullable String email) {
        this.token = accessToken;
        this.userId = userId;
        this.email = email;
    }

    @Nullable
    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static void setCurrentAccessToken(@Nullable AccessToken accessToken) {
        currentAccessToken = accessToken;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    @Nullable
    String getEmail() {
        return email;
    }
}
