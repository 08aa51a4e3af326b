/*
 * Callbacks reporting either a selected contact or an integer-coded action taken on a contact.
 */
package com.ixrivik.app.presentation.screens.gps.editscorecard;

import com.ixrivik.app.presentation.screens.gps.contacts.model.Contact;

public interface CardActionListener {
    void onContactSelected(Contact contact);
    void onContactAction(Contact contact, int action);
}
