// Stand-in for the Facebook SDK com.facebook.login.LoginManager (the real SDK can't be had here).
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Facebook login. The login screen belongs to the Facebook app or site, which can't be reached from
 * here: login starts an activity for {@link #ACTION_LOGIN}; an activity answering it returns
 * RESULT_OK with the extras "access_token" and "user_id" (and optionally "email", the address the
 * Graph "me" request then answers with). Any other answer counts as cancelled.
 */
public final class LoginManager {
    public static final String ACTION_LOGIN = "com.facebook.LOGIN";
    /** CallbackManagerImpl.RequestCodeOffset.Login of the real SDK. */
    private static final int LOGIN_REQUEST_CODE = 64206;
    private static final LoginManager INSTANCE = new LoginManager();

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    public void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
        fragment.startActivityForResult(loginIntent(permissions), LOGIN_REQUEST_CODE);
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(LOGIN_REQUEST_CODE, (resultCode, data) -> {
            String token = data != null ? data.getStringExtra("access_token") : null;
            String userId = data != null ? data.getStringExtra("user_id") : null;
            if (resultCode == Activity.RESULT_OK && token != null && userId != null) {
                AccessToken accessToken = new AccessToken(token, userId, data.getStringExtra("email"));
                AccessToken.setCurrentAccessToken(accessToken);
                callback.onSuccess(new LoginResult(accessToken));
            } else {
                callback.onCancel();
            }
            return true;
        });
    }

    private static Intent loginIntent(Collection<String> permissions) {
        return new Intent(ACTION_LOGIN).putStringArrayListExtra("permissions", new ArrayList<>(permissions));
    }
}
