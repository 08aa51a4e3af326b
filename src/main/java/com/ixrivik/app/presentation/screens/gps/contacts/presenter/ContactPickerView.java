/*
 * Callbacks that ContactListPresenter drives on its attached view: loading on and off, generic and
 * friend-specific errors, a full contact list, a single new contact, and a count.
 */
package com.ixrivik.app.presentation.screens.gps.contacts.presenter;

import com.ixrivik.app.domain.model.ErrorType;
import com.ixrivik.app.presentation.screens.gps.contacts.model.Contact;

import java.util.List;

public interface ContactPickerView {

    void showLoading(boolean show);

    void showError(ErrorType errorType);

    void showNewContact(Contact contact);

    /**
     * Carries the server error type, a code that is 0 when the response had none, and a message.
     */
    void showFriendError(ErrorType type, int code, String message);

    void showContacts(List<Contact> contactsList);

    void showCount(Integer count);
}
