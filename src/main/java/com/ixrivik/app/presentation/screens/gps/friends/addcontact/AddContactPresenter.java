/*
 * Validates the contact form read from the view and sends it through the inherited
 * sendFriendRequest or updateFriend, then routes the result back to the view. Both save paths need
 * at least one non-empty name: a first name of "Ann" with an empty last name passes, while both
 * empty gives DATA_INPUT. A new contact is sent with id -1.
 */
package com.ixrivik.app.presentation.screens.gps.friends.addcontact;

import android.util.Log;

import com.ixrivik.app.data.remote.requests.FriendBody;
import com.ixrivik.app.domain.model.ErrorType;
import com.ixrivik.app.presentation.screens.gps.contacts.model.Contact;
import com.ixrivik.app.presentation.screens.gps.contacts.model.ContactResponse;
import com.ixrivik.app.presentation.screens.gps.contacts.presenter.ContactPresenter;

public class AddContactPresenter extends ContactPresenter {

    @Override
    protected void onFriendResult(ContactResponse result) {
        // A recoverable result that carries a contact closes the screen through onContactSaved; a
        // recoverable result without one does nothing; any other result shows its error type.
        if (result.isRecoverable()) {
            Contact contact = result.getContact();
            if (contact != null) {
                view.onContactSaved(contact);
            }
        } else {
            view.showError(result.getType());
        }
    }

    public void saveNewContact() {
        // Make sure some names are filled out
        if ((view.getFirstName() == null || view.getFirstName().isEmpty())
                && (view.getLastName() == null || view.getLastName().isEmpty())) {

            view.showError(ErrorType.DATA_INPUT);

        } else {
            sendFriendRequest(new FriendBody(-1, view.getFirstName(), view.getLastName(), view.getPhotoData()));
        }
    }

    public void updateContact(String contactId) {
        // Make sure some names are filled out
        if ((view.getFirstName() == null || view.getFirstName().isEmpty())
                && (view.getLastName() == null || view.getLastName().isEmpty())) {

            view.showError(ErrorType.DATA_INPUT);

        } else {
            // The id stays -1 when the string is not a number; the failure is only logged, and the
            // update is still sent.
            int id = -1;
            try {
                id = Integer.parseInt(contactId);
            } catch (NumberFormatException ex) {
                Log.e("AddContactPresenter","Error parsing contact id", ex);
            }
            updateFriend(new FriendBody(id, view.getFirstName(), view.getLastName(), view.getPhotoData()));
        }
    }
}
