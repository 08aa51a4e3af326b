/*
 * Wraps the friend endpoints of ApiService and turns every reply into a result object with a
 * success flag, so errors arrive as values rather than Rx errors. addFriend and updateFriend share
 * one response mapper and one error mapper, deleteFriend builds its results inline, and
 * fetchFriendsList has its own pair of mappers. Errors are classed the same way everywhere:
 * IOException becomes NO_CONNECTION, an HttpException becomes DATA_INPUT, and anything else
 * becomes UNKNOWN. initialize must run before getInstance, which throws otherwise.
 */
package com.ixrivik.app.manager;

import android.content.Context;

import com.ixrivik.app.data.remote.ApiClient;
import com.ixrivik.app.data.remote.ApiService;
import com.ixrivik.app.data.remote.model.ApiFriend;
import com.ixrivik.app.data.remote.requests.FriendBody;
import com.ixrivik.app.data.remote.responses.AddFriendResponse;
import com.ixrivik.app.data.remote.responses.GetFriendsResponse;
import com.ixrivik.app.domain.model.ErrorType;
import com.ixrivik.app.presentation.screens.gps.contacts.model.Contact;
import com.ixrivik.app.presentation.screens.gps.contacts.model.ContactListResult;
import com.ixrivik.app.presentation.screens.gps.contacts.model.ContactResponse;
import com.ixrivik.app.presentation.screens.gps.contacts.model.CountResult;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.HttpException;

public class FriendsApiManager {

    private static FriendsApiManager instance;
    private ApiService apiService;

    private FriendsApiManager(Context context) {
        this.apiService = ApiClient.createRetrofit( context).create(ApiService.class);
    }

    public static void initialize(Context context) {
        instance = new FriendsApiManager(context);
    }

    public static FriendsApiManager getInstance() {
        if (instance == null) {
            throw new RuntimeException("FriendsApiManager is not initialized correctly");
        }
        return instance;
    }

    /**
     * subscribeOn makes the subscription happen on an io thread, so callers that touch the UI need
     * their own observeOn. onErrorResumeNext sits after map, so an exception thrown while mapping
     * is also turned into a failed result.
     */
    public Single<ContactResponse> addFriend(FriendBody body) {
        return apiService.addFriend(body)
                .subscribeOn(Schedulers.io())
                .map(new AddFriendResponseMapper())
                .onErrorResumeNext(new FriendUpdateErrorMapper());

    }

    /**
     * Same pipeline as addFriend, because the update reply has the same AddFriendResponse type.
     */
    public Single<ContactResponse> updateFriend(FriendBody body) {
        return apiService.updateFriend(body)
                .subscribeOn(Schedulers.io())
                .map(new AddFriendResponseMapper())
                .onErrorResumeNext(new FriendUpdateErrorMapper());

    }

    /**
     * The success result is built before the request, with count set to friendId. On success, the
     * subscriber therefore gets back the id it asked to delete.
     */
    public Single<CountResult> deleteFriend(int friendId) {
        CountResult.CountResultBuilder success = CountResult.builder();
        success.setSuccess(true);
        success.setCount(friendId);
        // andThen turns the Completable's completion into that one prepared success value.
        return apiService.deleteFriend(friendId)
                .subscribeOn(Schedulers.io())
                .andThen(Single.just(success.build()))
                .onErrorResumeNext(throwable -> {
                    CountResult.CountResultBuilder error = CountResult.builder();
                    error.setSuccess(false);
                    if (throwable instanceof IOException) {
                        error.setError(ErrorType.NO_CONNECTION);
                    } else if (throwable instanceof HttpException) {
                        error.setError(ErrorType.DATA_INPUT);
                    } else {
                        error.setError(ErrorType.UNKNOWN);
                    }
                    return Single.just(error.build());
                });

    }

    /**
     * Unlike the other methods, no subscribeOn is applied here, so threading is left to the
     * caller.
     */
    public Single<ContactListResult> fetchFriendsList() {
        return apiService.fetchFriendsList()
                .map(new FriendsListResponseMapper())
                .onErrorResumeNext(new FriendsListErrorMapper());

    }

    /**
     * Copies each ApiFriend into a Contact. The display name is first and last name joined by a
     * space: "Ann" and "Lee" give "Ann Lee", and a null part shows up as the text "null".
     */
    private static class FriendsListResponseMapper implements Function<GetFriendsResponse, ContactListResult> {
        @Override
        public ContactListResult apply(GetFriendsResponse response) {

            // The list is presized to the friends count. If getFriends returns null, a
            // NullPointerException is thrown here, and the downstream error mapper reports it as
            // UNKNOWN.
            List<Contact> contacts = new ArrayList<>(response.getFriends().size());

            for (int i = 0; i < response.getFriends().size(); i++) {

                ApiFriend contact = response.getFriends().get(i);
                Contact person = new Contact();
                person.setId(contact.getId());
                person.setFirstName(contact.getFirstName());
                person.setLastName(contact.getLastName());
                person.setDisplayName(contact.getFirstName() + " " + contact.getLastName());
                person.setAvatar(contact.getAvatarUrl());
                contacts.add(person);
            }

            ContactListResult.ContactListResultBuilder friendsListResponse = ContactListResult.builder();
            friendsListResponse.setSuccess(true);
            friendsListResponse.setContacts(contacts);

            return friendsListResponse.build();
        }
    }

    /**
     * Turns any error from the list request or its mapping into a result with success false and no
     * contacts.
     */
    private static class FriendsListErrorMapper implements Function<Throwable, SingleSource<? extends ContactListResult>> {
        @Override
        public SingleSource<? extends ContactListResult> apply(Throwable throwable) {

            ContactListResult.ContactListResultBuilder error = ContactListResult.builder();
            error.setSuccess(false);
            if (throwable instanceof IOException) {
                error.setError(ErrorType.NO_CONNECTION);
            } else if (throwable instanceof HttpException) {
                error.setError(ErrorType.DATA_INPUT);
            } else {
                error.setError(ErrorType.UNKNOWN);
            }
            return Single.just(error.build());
        }
    }

    /**
     * Used for both add and update replies. A null friend in the reply throws
     * NullPointerException, which FriendUpdateErrorMapper reports as UNKNOWN.
     */
    private static class AddFriendResponseMapper implements Function<AddFriendResponse, ContactResponse> {
        @Override
        public ContactResponse apply(AddFriendResponse response) {

            ApiFriend contact = response.getFriend();
            Contact person = new Contact();
            person.setId(contact.getId());
            person.setFirstName(contact.getFirstName());
            person.setLastName(contact.getLastName());
            person.setDisplayName(contact.getFirstName() + " " + contact.getLastName());
            person.setAvatar(contact.getAvatarUrl());

            ContactResponse.ContactResultBuilder addFriendResponse = ContactResponse.builder();
            addFriendResponse.setSuccess(true);
            addFriendResponse.setContact(person);

            return addFriendResponse.build();
        }
    }


    /**
     * Shared by addFriend and updateFriend. Its result carries only success false and the error
     * type, never a contact.
     */
    private static class FriendUpdateErrorMapper implements Function<Throwable, SingleSource<? extends ContactResponse>> {
        @Override
        public SingleSource<? extends ContactResponse> apply(Throwable throwable) {

            ContactResponse.ContactResultBuilder error = ContactResponse.builder();
            error.setSuccess(false);
            if (throwable instanceof IOException) {
                error.setError(ErrorType.NO_CONNECTION);
            } else if (throwable instanceof HttpException) {
                error.setError(ErrorType.DATA_INPUT);
            } else {
                error.setError(ErrorType.UNKNOWN);
            }
            return Single.just(error.build());
        }
    }
}
