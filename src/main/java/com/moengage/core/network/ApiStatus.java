package com.moengage.core.network;

/**
 * Contains all network states.
 */

public enum ApiStatus {

    SUCCESS,
    FAILURE,
    IO_EXCEPTION,
    SOMETHING_WENT_WRONG,
}
