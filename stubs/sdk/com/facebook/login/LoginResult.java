// Stand-in for the Facebook SDK com.facebook.login.LoginResult (the real SDK can't be had here).
package com.facebook.login;

import com.facebook.AccessToken;

/** A successful login. */
public final class LoginResult {
    private final AccessToken accessToken;

    public LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
