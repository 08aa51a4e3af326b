/*
 * Result of a friend-list request: an ErrorState plus the list of Contact entries. The builder
 * stores the list reference as given and build hands it to the constructor, so a null list passes
 * straight through. ContactListPresenter turns null into an empty list and copies the list before
 * showing it. The recoverable flag, set by setSuccess, decides whether the list or the error type
 * is shown.
 */
package com.ixrivik.app.presentation.screens.gps.contacts.model;

import com.ixrivik.app.domain.model.ErrorType;
import com.ixrivik.app.presentation.common.base.ErrorState;

import java.util.List;

public class ContactListResult extends ErrorState {

    private List<Contact> contacts;

    public ContactListResult(boolean recoverable, ErrorType type, Integer code, String message, List<Contact> contacts) {
        super(recoverable, type, code, message);
        this.contacts = contacts;
    }

    public static ContactListResultBuilder builder() {
        return new ContactListResultBuilder();
    }

    public List<Contact> getContacts() {
        return contacts;
    }

    public static class ContactListResultBuilder extends ErrorState.Builder {
        private List<Contact> contacts;

        public ContactListResult build() {
            return new ContactListResult(recoverable, type, code, message, contacts);
        }

        public ContactListResultBuilder setContacts(List<Contact> contacts) {
            this.contacts = contacts;
            return this;
        }

        public ContactListResultBuilder setError(ErrorType error) {
            this.type = error;
            return this;
        }

        public ContactListResultBuilder setSuccess(boolean success) {
            this.recoverable = success;
            return this;
        }
    }
}
