/*
 * Process-wide holder that loads the signed-in user, either from the server or from
 * SessionManager. initialize must run before getInstance, which throws otherwise, and each
 * initialize call replaces the instance. A network fetch maps the response to the domain User and
 * stores it through SessionManager, so later local reads return that user.
 */
package com.ixrivik.app.manager;

import android.content.Context;

import com.ixrivik.app.data.remote.ApiClient;
import com.ixrivik.app.data.remote.ApiService;
import com.ixrivik.app.domain.model.User;
import com.ixrivik.app.preferences.SessionManager;
import com.ixrivik.app.util.SingleLoadingBinderKt;

import io.reactivex.Single;

public class CurrentUserProvider {
    private static CurrentUserProvider instance;
    private ApiService apiService;
    private SessionManager userStore;

    private CurrentUserProvider(Context context) {
        apiService = ApiClient.createRetrofit(context).create(ApiService.class);
        this.userStore = SessionManager.getInstance();
    }

    public static void initialize(Context context) {
        instance = new CurrentUserProvider(context);
    }

    public static CurrentUserProvider getInstance() {
        if (instance == null) {
            throw new RuntimeException("UserDataManager is not initialized correctly");
        }
        return instance;
    }

    public Single<User> fetchUser(boolean fromNetwork) {
        if (fromNetwork) {
            // Errors pass through parseApiError first, and a response without a user becomes an
            // IllegalStateException. saveUser runs only on success, so a failed fetch leaves the
            // stored user unchanged.
            return SingleLoadingBinderKt.parseApiError(apiService.fetchUserDetails())
                    .flatMap(userDetailResponse -> userDetailResponse.getUser() != null
                            ? Single.just(userDetailResponse.getUser().toDomain(0))
                            : Single.<User>error(new IllegalStateException("User details response contains no user")))
                    .doOnSuccess(this::saveUser);

        } else {
            // The stored user is read as soon as fetchUser is called, not at subscription. If
            // getUser returns null, Single.just throws NullPointerException immediately.
            return Single.just(userStore.getUser());
        }
    }

    private void saveUser(User user) throws Exception {
        userStore.saveUser(user);
    }
}
