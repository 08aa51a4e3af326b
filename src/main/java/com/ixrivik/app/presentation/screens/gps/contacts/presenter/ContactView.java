/*
 * View used by ContactPresenter: loading and error display, a result contact, and the phone, email
 * and name the user entered.
 */
package com.ixrivik.app.presentation.screens.gps.contacts.presenter;

import com.ixrivik.app.domain.model.ErrorType;
import com.ixrivik.app.presentation.screens.gps.contacts.model.Contact;

public interface ContactView {


    void showLoading(boolean show);

    String getFirstName();

    void showError(ErrorType error);

    String getLastName();

    String getPhotoData();

    void onContactSaved(Contact contact);
}
