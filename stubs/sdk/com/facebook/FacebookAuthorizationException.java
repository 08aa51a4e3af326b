// Stand-in for the Facebook SDK com.facebook.FacebookAuthorizationException (the real SDK can't be had here).
package com.facebook;

/** A login failed because the authorization was refused or has expired. */
public class FacebookAuthorizationException extends FacebookException {
    public FacebookAuthorizationException(String message) {
        super(message);
    }
}
