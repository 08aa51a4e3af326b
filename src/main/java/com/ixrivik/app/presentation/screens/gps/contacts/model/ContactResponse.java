/*
 * Result of a single contact request that pairs an ErrorState with the Contact returned. Callers
 * treat the recoverable flag as the success flag: the constructor passes its success argument into
 * that slot, and the builder's setSuccess writes it. The builder fills the inherited state plus
 * the contact, and build creates one immutable response.
 */
package com.ixrivik.app.presentation.screens.gps.contacts.model;

import com.ixrivik.app.domain.model.ErrorType;
import com.ixrivik.app.presentation.common.base.ErrorState;

public class ContactResponse extends ErrorState {

    private Contact contact;

    public ContactResponse(boolean success, ErrorType type, Integer code, String message, Contact contact) {
        super(success, type, code, message);
        this.contact = contact;
    }

    public static ContactResultBuilder builder() {
        return new ContactResultBuilder();
    }

    public Contact getContact() {
        return contact;
    }


    /**
     * This subclass adds setters only for the contact, the error type and success. The code and
     * message that build passes on are the inherited builder values, which these setters never
     * touch.
     */
    public static class ContactResultBuilder extends ErrorState.Builder {
        private Contact contact;

        public ContactResponse build() {
            return new ContactResponse(recoverable, type, code, message, contact);
        }

        public ContactResultBuilder setContact(Contact contact) {
            this.contact = contact;
            return this;
        }

        public ContactResultBuilder setError(ErrorType error) {
            this.type = error;
            return this;
        }

        public ContactResultBuilder setSuccess(boolean success) {
            this.recoverable = success;
            return this;
        }
    }
}
