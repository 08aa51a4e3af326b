/*
 * Result of a request that returns a count, such as a friend deletion, combined with ErrorState.
 * ContactListPresenter reads isRecoverable as success and then shows either the count or the error
 * type, code and message. The builder collects the inherited fields plus the count, and build
 * passes them all to the constructor.
 */
package com.ixrivik.app.presentation.screens.gps.contacts.model;

import com.ixrivik.app.domain.model.ErrorType;
import com.ixrivik.app.presentation.common.base.ErrorState;

public class CountResult extends ErrorState {

    private Integer count;

    public CountResult(boolean recoverable, ErrorType type, Integer code, String message, Integer count) {
        super(recoverable, type, code, message);
        this.count = count;
    }

    public static CountResultBuilder builder() {
        return new CountResultBuilder();
    }

    public Integer getCount() {
        return count;
    }

    public static class CountResultBuilder extends ErrorState.Builder {
        private Integer count;

        public CountResult build() {
            return new CountResult(recoverable, type, code, message, count);
        }

        public CountResultBuilder setCount(Integer count) {
            this.count = count;
            return this;
        }

        /**
         * Each setter returns this so calls can chain, for example
         * builder().setSuccess(true).setCount(3).build().
         */
        public CountResultBuilder setError(ErrorType error) {
            this.type = error;
            return this;
        }

        public CountResultBuilder setSuccess(boolean success) {
            this.recoverable = success;
            return this;
        }

    }
}
