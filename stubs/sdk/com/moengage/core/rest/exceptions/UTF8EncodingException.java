// Stand-in for the MoEngage SDK com.moengage.core.rest.exceptions.UTF8EncodingException (the real SDK can't be had here).
package com.moengage.core.rest.exceptions;

/** A request body that can't be encoded as UTF-8. */
public class UTF8EncodingException extends Exception {
}
