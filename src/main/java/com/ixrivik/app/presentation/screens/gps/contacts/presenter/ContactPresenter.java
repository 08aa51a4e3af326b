/*
 * Base presenter for a single-contact screen. It sends add-friend and update-friend requests
 * through FriendsApiManager and routes both responses to onFriendResult, which subclasses supply.
 * Each request turns loading on through the view before the call, so attachView must run first; a
 * null view at that point throws. The callbacks check view again because it may be null by the
 * time a response arrives. The disposable from onSubscribe is not kept, so a request cannot be
 * cancelled here. Failures of the call itself show ErrorType.UNKNOWN; server-level outcomes are
 * left to onFriendResult.
 */
package com.ixrivik.app.presentation.screens.gps.contacts.presenter;

import com.ixrivik.app.data.remote.requests.FriendBody;
import com.ixrivik.app.domain.model.ErrorType;
import com.ixrivik.app.manager.FriendsApiManager;
import com.ixrivik.app.presentation.screens.gps.contacts.model.ContactResponse;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

@SuppressWarnings("ALL")
public class ContactPresenter {

    /**
     * Protected so subclasses can reach it. This class has no detach method, so the field is only
     * ever assigned through attachView.
     */
    protected ContactView view;

    public void attachView(ContactView view) {
        this.view = view;
    }

    protected void sendFriendRequest(FriendBody friendBody) {
        if (friendBody == null) return;
        {
            view.showLoading(true);
            FriendsApiManager.getInstance().addFriend(friendBody).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleObserver<ContactResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(ContactResponse contactResult) {
                            if (view != null) {
                                // Loading is turned off before onFriendResult runs, so an override
                                // that starts another request can turn it on again.
                                view.showLoading(false);
                                onFriendResult(contactResult);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (view != null) {
                                view.showError(ErrorType.UNKNOWN);
                            }

                        }
                    });
        }

    }

    // Meant to be overridden by subclasses; the base version fails.
    protected void onFriendResult(ContactResponse response) {
        throw null;
    }

    /**
     * Sends the body through updateFriend rather than addFriend. Loading, error handling and the
     * onFriendResult routing match sendFriendRequest.
     */
    protected void updateFriend(FriendBody friendBody) {
        if (friendBody == null) return;
        {
            view.showLoading(true);
            FriendsApiManager.getInstance().updateFriend(friendBody).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleObserver<ContactResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(ContactResponse contactResult) {
                            if (view != null) {
                                view.showLoading(false);
                                onFriendResult(contactResult);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Loading is not turned off here; only showError is called.
                            if (view != null) {
                                view.showError(ErrorType.UNKNOWN);
                            }

                        }
                    });
        }

    }
}
