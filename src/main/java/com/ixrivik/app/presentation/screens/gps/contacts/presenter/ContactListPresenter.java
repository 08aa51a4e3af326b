/*
 * Presenter for the contact picker. It calls FriendsApiManager to delete, list and add friends and
 * sends each result to the attached ContactPickerView. Every request first turns on loading on the
 * view, then subscribes an anonymous c0 callback. Because each callback can arrive after
 * detachView, it checks the view field before it touches the view. The disposable given to
 * onSubscribe is not stored, so detaching does not stop a request that is already running. A
 * successful add with a contact in the response starts a fresh loadContacts. attachView must come
 * before any request method, because the request methods do nothing while no view is attached.
 */
package com.ixrivik.app.presentation.screens.gps.contacts.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.util.Log;

import com.ixrivik.app.data.remote.requests.FriendBody;
import com.ixrivik.app.domain.model.ErrorType;
import com.ixrivik.app.manager.FriendsApiManager;
import com.ixrivik.app.presentation.screens.gps.contacts.model.Contact;
import com.ixrivik.app.presentation.screens.gps.contacts.model.ContactListResult;
import com.ixrivik.app.presentation.screens.gps.contacts.model.ContactResponse;
import com.ixrivik.app.presentation.screens.gps.contacts.model.CountResult;
import com.ixrivik.app.presentation.screens.gps.contacts.ContactsUtil;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ALL")
public class ContactListPresenter {

    /**
     * Set by attachView and cleared by detachView. Null means every request method and callback
     * skips all view updates.
     */
    private ContactPickerView view;

    public void attachView(ContactPickerView view) {
        this.view = view;
    }

    /**
     * Despite its name, this method sends deleteFriend for the id and shows the count the server
     * returns. Nothing happens when no view is attached.
     */
    public void loadContact(long contactId) {
        ContactPickerView lView = getView();
        if (lView != null) {
            lView.showLoading(true);
            // The long id is narrowed to int, so ids above Integer.MAX_VALUE wrap: 2147483648
            // becomes -2147483648.
            FriendsApiManager.getInstance().deleteFriend((int) contactId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleObserver<CountResult>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(CountResult countResult) {
                            if (view != null) {
                                // A recoverable result counts as success and shows the count. Any
                                // other result shows the type, message and code, with a null code
                                // sent as 0.
                                if (countResult.isRecoverable()) {
                                    ContactPickerView lView = getView();
                                    lView.showLoading(false);
                                    Integer count = countResult.getCount();
                                    getView().showCount(count);
                                } else {
                                    ContactPickerView lView = getView();
                                    lView.showLoading(false);
                                    Integer code = countResult.getCode();
                                    getView().showFriendError(countResult.getType(), code != null ? code.intValue(): 0, countResult.getMessage());

                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (view != null) {
                                ContactPickerView lView = getView();
                                lView.showLoading(false);
                                lView.showError(ErrorType.UNKNOWN);
                            }
                        }
                    });

        }
    }

    public void detachView() {
        view = null;
    }

    /**
     * Fetches the whole friend list and passes the result to updateContactList. Nothing happens
     * when no view is attached.
     */
    public void loadContacts() {

        ContactPickerView lView = getView();
        if (lView != null) {
            lView.showLoading(true);

            FriendsApiManager.getInstance().fetchFriendsList().subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleObserver<ContactListResult>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {

                        }

                        @Override
                        public void onSuccess(ContactListResult contactListResult) {
                            updateContactList(contactListResult);


                        }

                        @Override
                        public void onError(Throwable e) {
                            if (view != null) {
                                (getView()).showError(ErrorType.UNKNOWN);
                            }
                        }
                    });

        }

    }

    public ContactPickerView getView() {
        return view;
    }

    /**
     * Builds a FriendBody from the returned intent through ContactsUtil and sends it. A null body
     * stops in sendFriendRequest without any view call.
     */
    public void handleIntent(Context context, Intent data) {
        FriendBody friendBody = ContactsUtil.buildFriendBody(context, data);
        sendFriendRequest(friendBody);
    }

    /**
     * Success with a contact reloads the whole list instead of inserting the contact. Success with
     * a null contact does nothing more. A failure shows its error type only if a view is still
     * attached.
     */
    protected void onFriendRequestSent(ContactResponse response) {
        if (response.isRecoverable()) {
            if (response.getContact() != null) {
                loadContacts();
            }
        } else if (getView() != null) {
            getView().showError(response.getType());
        }
    }


    /**
     * Turns loading off, then shows either the contacts or the error type. A null list becomes an
     * empty one, so showContacts never gets null. The list is copied, so the view holds a list
     * separate from the result object.
     */
    private void updateContactList(ContactListResult contactListResult) {
        if (view != null) {
            ContactPickerView lView = getView();
            lView.showLoading(false);
            if (contactListResult.isRecoverable()) {
                List<Contact> contacts = contactListResult.getContacts();
                if (contacts == null) {
                    contacts = new ArrayList<>();
                }
                List<Contact> myContacts = new ArrayList<>(contacts);
                Log.d("fetchAndUpdateLstResult", "GetContacts: " + myContacts.toString());
                getView().showContacts(myContacts);
            } else {
                getView().showError(contactListResult.getType());
            }
        }

    }


    /**
     * Adds a friend. The loading indicator is turned off before onFriendRequestSent runs, so a
     * following loadContacts turns it on again for the reload.
     */
    protected void sendFriendRequest(FriendBody friendBody) {
        if (friendBody == null) return;

        ContactPickerView lView = getView();
        if (lView != null) {

            lView.showLoading(true);
            FriendsApiManager.getInstance().addFriend(friendBody).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleObserver<ContactResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(ContactResponse contactResult) {
                            if (view != null) {
                                ContactPickerView lView = getView();
                                lView.showLoading(false);
                                onFriendRequestSent(contactResult);
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (view != null) {
                                (getView()).showError(ErrorType.UNKNOWN);
                            }
                        }
                    });
        }

    }


    /**
     * Reads the "newContact" extra and passes it to showNewContact as a Contact. A missing extra
     * or a detached view leads to no call.
     */
    public void handleNewContact(Intent data) {
        Parcelable parcelableExtra = data.getParcelableExtra("newContact");
        if (parcelableExtra != null) {
            if (getView() != null) {
                Contact contact = (Contact) parcelableExtra;
                getView().showNewContact(contact);
            }
        }
    }

    // The names ScorecardListActivity calls: delete a friend, import one picked from the phone's
    // contacts, show one passed back in an intent, and detach on destroy.
    public void deleteContact(long contactId) {
        loadContact(contactId);
    }

    public void saveContactFromPicker(Context context, Intent data) {
        handleIntent(context, data);
    }

    public void onContactPicked(Intent data) {
        handleNewContact(data);
    }

    public void dispose() {
        detachView();
    }
}
