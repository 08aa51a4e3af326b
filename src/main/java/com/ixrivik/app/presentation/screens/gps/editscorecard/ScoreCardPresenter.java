/*
 * Presenter contract for the score card screen: attach a view, start a round or send round users,
 * then dispose to stop pending work.
 */
package com.ixrivik.app.presentation.screens.gps.editscorecard;

import com.ixrivik.app.presentation.screens.gps.editscorecard.model.RoundUsersRequest;

public interface ScoreCardPresenter {
    void dispose();
    void attachView(ScoreCardView view);
    void startGamePlayRound(String materialGroupID, String location);
    void  saveRoundUsers(RoundUsersRequest usersData);
    void loadRoundUsers(RoundUsersRequest usersData);
}
