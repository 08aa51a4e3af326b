/*
 * Base holder for an error's recoverability, type, optional numeric code and message, set once in
 * the constructor and read through getters; the nested Builder only declares the same four fields
 * for subclass builders to fill.
 */
package com.ixrivik.app.presentation.common.base;

import com.ixrivik.app.domain.model.ErrorType;

public abstract class ErrorState {
    protected boolean recoverable;
    protected ErrorType type;
    /**
     * Boxed so an error can have no code at all; callers must handle null.
     */
    protected Integer code;
    protected String message;

    public ErrorState(boolean recoverable, ErrorType type, Integer code, String message) {
        this.recoverable = recoverable;
        this.type = type;
        this.code = code;
        this.message = message;
    }

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ErrorType getType() {
        return type;
    }

    public boolean isRecoverable() {
        return recoverable;
    }

    public abstract static class Builder {
        protected boolean recoverable;
        protected ErrorType type;
        protected Integer code;
        protected String message;
    }
}
