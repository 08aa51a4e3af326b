package com.ixrivik.app.manager;

import android.content.Context;

import com.ixrivik.app.data.remote.ApiClient;
import com.ixrivik.app.data.remote.ApiService;
import com.ixrivik.app.data.v1.GamePlayRound;
import com.ixrivik.app.util.RxExtensions;
import com.ixrivik.app.util.SingleLoadingBinder;

import g.a.a0;
import g.a.b;

import java.util.List;

public class LoadcardApiManager {

    private static LoadcardApiManager instance;
    private ApiService apiService;

    private LoadcardApiManager(Context context) {
        this.apiService = ApiClient.createRetrofit(context).create(ApiService.class);
    }

    /**
     * Each call replaces any existing instance.
     */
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
     * search, limit and offset go to the server unchanged for paging. Only the round list is taken
     * from the response.
     */
    public a0<List<GamePlayRound>> getLoadCardList(String search, int limit, int offset) {
        return SingleLoadingBinder.mapApiErrors(apiService.getLoadCardList(search, limit, offset))
                .p(loadCardListWSResponse -> loadCardListWSResponse.getGamePlayRounds());

    }

    /**
     * Fetches one round by its id and returns only the round from the response.
     */
    public a0<GamePlayRound> loadScoreCard(int gamePlayRound) {
        return SingleLoadingBinder.mapApiErrors(apiService.loadScoreCard(gamePlayRound))
                .p(response -> response.getGamePlayRound());
    }

    /**
     * Failures pass through RxExtensions.parseApiError.
     */
    public b deleteScorecard(int id) {
       return RxExtensions.parseApiError(apiService.deleteScorecard(id));
    }
}
