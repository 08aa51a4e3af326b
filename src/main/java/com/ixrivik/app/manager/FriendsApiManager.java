package com.ixrivik.app.manager;

import android.content.Context;

import com.ixrivik.app.data.remote.ApiClient;
import com.ixrivik.app.data.remote.ApiService;
import com.ixrivik.app.data.remote.model.ApiFriend;
import com.ixrivik.app.data.remote.requests.FriendBody;
import com.ixrivik.app.data.remote.responses.AddFriendResponse;
import com.ixrivik.app.data.remote.responses.GetFriendsResponse;
import com.ixrivik.app.domain.model.ErrorType;
import com.ixrivik.app.presentation.screens.gps.friends.model.Contact;
import com.ixrivik.app.presentation.screens.gps.friends.model.ContactResponse;
import com.ixrivik.app.presentation.screens.gps.friends.model.DeleteFriendResponse;
import com.ixrivik.app.presentation.screens.gps.friends.model.FriendsListResponse;

import g.a.a0;
import g.a.e0;
import g.a.h0.n;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.HttpException;

/**
 * Entry point for the friends endpoints. The error mappers below turn every failure into a
 * response with success false and an ErrorType.
 */
public class FriendsApiManager {

    private static FriendsApiManager instance;
    private ApiService apiService;

    private FriendsApiManager(Context context) {
        this.apiService = ApiClient.createRetrofit( context).create(ApiService.class);
    }

    /**
     * Each call builds a new instance and replaces the previous one. It must run before
     * getInstance.
     */
    public static void initialize(Context context) {
        instance = new FriendsApiManager(context);
    }

    /**
     * Throws until initialize has been called at least once.
     */
    public static FriendsApiManager getInstance() {
        if (instance == null) {
            throw new RuntimeException("FriendsApiManager is not initialized correctly");
        }
        return instance;
    }

    /**
     * Add and update share the same mappers, so both yield a ContactResponse built the same way.
     */
    public a0<ContactResponse> addFriend(FriendBody body) {
        return apiService.addFriend(body)
                .w(g.a.n0.a.c())
                .p(new AddFriendResponseMapper())
                .r(new FriendUpdateErrorMapper());

    }

    public a0<ContactResponse> updateFriend(FriendBody body) {
        return apiService.updateFriend(body)
                .w(g.a.n0.a.c())
                .p(new AddFriendResponseMapper())
                .r(new FriendUpdateErrorMapper());

    }

    public a0<DeleteFriendResponse> deleteFriend(int friendId) {
        // The success response is built before the request is made and carries the friendId passed
        // in. Nothing from the server's reply goes into it.
        DeleteFriendResponse.Builder success = DeleteFriendResponse.builder();
        success.setSuccess(true);
        success.setFriendId(friendId);
        return apiService.deleteFriend(friendId)
                .y(g.a.n0.a.c())
                .d(a0.o(success.build()))
                .r(throwable -> {
                    // The error response has success false and no friendId set.
                    DeleteFriendResponse.Builder error = DeleteFriendResponse.builder();
                    error.setSuccess(false);
                    // IOException maps to NO_CONNECTION and HttpException to DATA_INPUT. Anything
                    // else becomes UNKNOWN.
                    if (throwable instanceof IOException) {
                        error.setError(ErrorType.NO_CONNECTION);
                    } else if (throwable instanceof HttpException) {
                        error.setError(ErrorType.DATA_INPUT);
                    } else {
                        error.setError(ErrorType.UNKNOWN);
                    }
                    return a0.o(error.build());
                });

    }

    public a0<FriendsListResponse> fetchFriendsList() {
        return apiService.fetchFriendsList()
                .p(new FriendsListResponseMapper())
                .r(new FriendsListErrorMapper());

    }

    private static class FriendsListResponseMapper implements n<GetFriendsResponse, FriendsListResponse> {
        @Override
        public FriendsListResponse apply(GetFriendsResponse response) {

            // Contacts keep the order of the server's friend list.
            List<Contact> contacts = new ArrayList<>(response.getFriends().size());

            for (int i = 0; i < response.getFriends().size(); i++) {

                ApiFriend contact = response.getFriends().get(i);
                Contact person = new Contact();
                person.setId(contact.getId());
                person.setFirstName(contact.getFirstName());
                person.setLastName(contact.getLastName());
                // First and last name are joined with one space, e.g. "Ann" and "Lee" give "Ann
                // Lee". A null part appears as the text "null".
                person.setName(contact.getFirstName() + " " + contact.getLastName());
                person.setAvatarUrl(contact.getAvatarUrl());
                contacts.add(person);
            }

            FriendsListResponse.Builder friendsListResponse = FriendsListResponse.builder();
            friendsListResponse.setSuccess(true);
            friendsListResponse.setFriends(contacts);

            return friendsListResponse.build();
        }
    }

    /**
     * Uses the same three-way mapping as deleteFriend: IOException, HttpException, anything else.
     */
    private static class FriendsListErrorMapper implements n<Throwable, e0<? extends FriendsListResponse>> {
        @Override
        public e0<? extends FriendsListResponse> apply(Throwable throwable) {

            FriendsListResponse.Builder error = FriendsListResponse.builder();
            error.setSuccess(false);
            if (throwable instanceof IOException) {
                error.setError(ErrorType.NO_CONNECTION);
            } else if (throwable instanceof HttpException) {
                error.setError(ErrorType.DATA_INPUT);
            } else {
                error.setError(ErrorType.UNKNOWN);
            }
            return a0.o(error.build());
        }
    }

    private static class AddFriendResponseMapper implements n<AddFriendResponse, ContactResponse> {
        @Override
        public ContactResponse apply(AddFriendResponse response) {

            // A response without a friend leaves contact null, and the next line then throws.
            ApiFriend contact = response.getFriend();
            Contact person = new Contact();
            person.setId(contact.getId());
            person.setFirstName(contact.getFirstName());
            person.setLastName(contact.getLastName());
            person.setName(contact.getFirstName() + " " + contact.getLastName());
            person.setAvatarUrl(contact.getAvatarUrl());

            ContactResponse.Builder addFriendResponse = ContactResponse.builder();
            addFriendResponse.setSuccess(true);
            addFriendResponse.setContact(person);

            return addFriendResponse.build();
        }
    }


    /**
     * Shared by addFriend and updateFriend.
     */
    private static class FriendUpdateErrorMapper implements n<Throwable, e0<? extends ContactResponse>> {
        @Override
        public e0<? extends ContactResponse> apply(Throwable throwable) {

            ContactResponse.Builder error = ContactResponse.builder();
            error.setSuccess(false);
            if (throwable instanceof IOException) {
                error.setError(ErrorType.NO_CONNECTION);
            } else if (throwable instanceof HttpException) {
                error.setError(ErrorType.DATA_INPUT);
            } else {
                error.setError(ErrorType.UNKNOWN);
            }
            return a0.o(error.build());
        }
    }
}
