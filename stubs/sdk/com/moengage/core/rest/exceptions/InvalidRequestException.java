// Stand-in for the MoEngage SDK com.moengage.core.rest.exceptions.InvalidRequestException (the real SDK can't be had here).
package com.moengage.core.rest.exceptions;

/** A request that can't be sent as built. */
public class InvalidRequestException extends Exception {
    public InvalidRequestException(String message) {
        super(message);
    }
}
