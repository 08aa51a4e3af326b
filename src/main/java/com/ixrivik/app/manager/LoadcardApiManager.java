/*
 * Singleton wrapping the saved-scorecard endpoints: a paged, searchable list of rounds, loading
 * one round, and deleting one. The Single calls pass through SingleLoadingBinderKt.parseApiError,
 * while the Completable delete uses RxExtensionsKt.parseApiError. Each Single unwraps the
 * GamePlayRound data from its response. initialize must run before getInstance, which throws
 * otherwise.
 */
package com.ixrivik.app.manager;

import android.content.Context;

import com.ixrivik.app.data.remote.ApiClient;
import com.ixrivik.app.data.remote.ApiService;
import com.ixrivik.app.data.v1.GamePlayRound;
import com.ixrivik.app.util.RxExtensionsKt;
import com.ixrivik.app.util.SingleLoadingBinderKt;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

public class LoadcardApiManager {

    private static LoadcardApiManager instance;
    private ApiService apiService;

    private LoadcardApiManager(Context context) {
        this.apiService = ApiClient.createRetrofit(context).create(ApiService.class);
    }

    public static void initialize(Context context) {
        instance = new LoadcardApiManager(context);
    }

    public static LoadcardApiManager getInstance() {
        if (instance == null) {
            throw new RuntimeException("LoadcardApiManager is not initialized correctly");
        }
        return instance;
    }

    /**
     * search, limit and offset are forwarded unchanged to the endpoint. A null list in the
     * response makes map fail with NullPointerException.
     */
    public Single<List<GamePlayRound>> getLoadCardList(String search, int limit, int offset) {
        return SingleLoadingBinderKt.parseApiError(apiService.getLoadCardList(search, limit, offset))
                .map(loadCardListWSResponse -> loadCardListWSResponse.getGamePlayRounds());

    }

    /**
     * The parameter is the round's id, sent as is. The round in the response is emitted, and a
     * null round fails the same way as in the list call.
     */
    public Single<GamePlayRound> loadScoreCard(int gamePlayRound) {
        return SingleLoadingBinderKt.parseApiError(apiService.loadScoreCard(gamePlayRound))
                .map(response -> response.getGamePlayRound());
    }

    /**
     * Failures pass through RxExtensionsKt.parseApiError.
     */
    public Completable deleteScorecard(int id) {
       // Emits no value, so the caller learns of success only through completion.
       return RxExtensionsKt.parseApiError(apiService.deleteScorecard(id));
    }
}
