/*
 * Singleton that starts rounds and saves scorecards through ApiService. Each call passes through
 * parseApiError, and the GamePlayRound is then unwrapped from the response. initialize must run
 * first, because getInstance throws otherwise.
 */
package com.ixrivik.app.manager;

import android.content.Context;

import com.ixrivik.app.data.remote.ApiClient;
import com.ixrivik.app.data.remote.ApiService;
import com.ixrivik.app.data.v1.GamePlayRound;
import com.ixrivik.app.presentation.screens.gps.editscorecard.model.RoundUsersRequest;
import com.ixrivik.app.util.SingleLoadingBinderKt;

import io.reactivex.Single;

public class GamePlayRoundRepository {
    public static GamePlayRoundRepository instance;
    public ApiService apiService;

    private GamePlayRoundRepository(Context context) {
        this.apiService = ApiClient.createRetrofit(context).create(ApiService.class);
    }

    public static void initialize(Context context) {
        instance = new GamePlayRoundRepository(context);
    }

    public static GamePlayRoundRepository getInstance() {
        if (instance == null) {
            throw new RuntimeException("ScoreCardDataManager is not initialized correctly");
        }
        return instance;
    }

    /**
     * Emits the round as the server returns it after saving, not the request that was sent. If the
     * response holds no round, map yields null, which RxJava rejects with NullPointerException.
     */
    public Single<GamePlayRound> saveScorecard(RoundUsersRequest body) {
        return SingleLoadingBinderKt.parseApiError(apiService.saveScorecard(body))
                .map(roundResponse -> roundResponse.getGamePlayRound());
    }

    /**
     * The course id and tee are forwarded as strings without any check here. The round is read
     * through the response's field directly, and the same null rule applies.
     */
    public Single<GamePlayRound> startGamePlayRound(String course_id,String course_tee) {
        return SingleLoadingBinderKt.parseApiError(apiService.startGamePlayRound(course_id,course_tee))
                .map(roundResponse -> roundResponse.gamePlayRound);
    }
}
