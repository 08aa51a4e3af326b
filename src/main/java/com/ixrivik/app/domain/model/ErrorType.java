package com.ixrivik.app.domain.model;

public enum ErrorType {
    /** Network issue: Socket time out error. */
    SOCKET_TIMED_OUT,
    /** Network issue: No internet connection. */
    NO_CONNECTION,
    /** Unknown error occurred.*/
    UNKNOWN,
    /** The data input model is invalid. */
    DATA_INPUT,
    /**
     * FriendsApiManager never produces this; it maps every HTTP error to DATA_INPUT.
     */
    UNAUTHORIZED
}
