/*
 * Runs score card requests against the shared GamePlayRoundRepository and passes the results to an
 * attached ScoreCardView. Each public method builds an RxJava chain that works on the io
 * scheduler, delivers on the Android main thread, shows loading on subscribe, hides it in
 * doFinally and adds the subscription to one CompositeDisposable. attachView has to come before a
 * request for its result to reach the screen. After dispose, any chain added to the composite is
 * disposed at once, and the callbacks find a null view and do nothing.
 */
package com.ixrivik.app.presentation.screens.gps.editscorecard;

import android.util.Log;

import com.ixrivik.app.data.v1.GamePlayRound;
import com.ixrivik.app.manager.GamePlayRoundRepository;
import com.ixrivik.app.presentation.screens.gps.editscorecard.model.RoundUsersRequest;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ScoreCardPresenterImpl implements ScoreCardPresenter {

    private ScoreCardView view;
    /**
     * Holds every in-flight request so dispose can cancel them together; it is never recreated, so
     * a disposed presenter cannot start new work.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void dispose() {
        // Disposing before clearing the view lets each chain's doFinally still reach the view and
        // switch loading off.
        disposables.dispose();
        view = null;
    }

    @Override
    public void attachView(ScoreCardView view) {
        this.view = view;
    }

    @Override
    public void startGamePlayRound(String materialGroupID, String location) {
        // Success goes to displayStartRound; failure passes the throwable itself to showError.
        disposables.add(GamePlayRoundRepository.getInstance()
                .startGamePlayRound(materialGroupID, location)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoadingForStart)
                .doFinally(this::hideLoadingForStart)
                .subscribe(this::onStartRoundLoaded, this::onLoadError));
    }

    @Override
    public void  saveRoundUsers(RoundUsersRequest usersData) {
        // Success shows the round through displayRound; failure logs and calls onLoadFailed
        // without passing the throwable on.
        disposables.add(GamePlayRoundRepository.getInstance()
                .saveScorecard(usersData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoadingForRound)
                .doFinally(this::hideLoadingForRound)
                .subscribe(this::onRoundLoaded, this::showLoadError));
    }

    @Override
    public void loadRoundUsers(RoundUsersRequest usersData) {
        // Success shows an editable round; failure goes through onStartError, which logs and calls
        // onLoadFailed.
        disposables.add(GamePlayRoundRepository.getInstance()
                .saveScorecard(usersData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoadingForSave)
                .doFinally(this::hideLoadingForSave)
                .subscribe(this::onEditRoundLoaded, this::onStartError));
    }

    /**
     * Every callback below checks view for null because it is null before attachView and after
     * dispose.
     */
    private void showLoadingForStart(Disposable disposable) throws Exception {
        if (view != null) {
            view.setLoading(true);
        }
    }

    private void onStartError(Throwable e) throws Exception {
        if (view != null) {
            Log.e("LoadcardResponse failed", "Error");
            view.onLoadFailed();
        }
    }

    private void hideLoadingForStart() throws Exception {
        if (view != null) {
            view.setLoading(false);
        }
    }

    private void onStartRoundLoaded(GamePlayRound gamePlayRound) throws Exception {
        if (view != null) {
            view.displayStartRound(gamePlayRound);
        }
    }


    private void onLoadError(Throwable e) throws Exception {
        if (view != null) {
            view.showError(e);
        }
    }

    private void showLoadingForSave(Disposable disposable) throws Exception {
        if (view != null) {
            view.setLoading(true);
        }
    }

    private void onEditRoundLoaded(GamePlayRound gamePlayRound) throws Exception {
        if (view != null) {
            view.displayEditableRound(gamePlayRound);
        }
    }

    private void hideLoadingForSave() throws Exception {
        if (view != null) {
            view.setLoading(false);
        }
    }

    /**
     * Logs even with no view attached, whereas onStartError logs only when a view is present.
     */
    private void showLoadError(Throwable error) throws Exception {
        Log.e("LoadcardResponse failed", "Error");
        if (view != null) {
            view.onLoadFailed();
        }
    }

    /**
     * All three request kinds toggle the same single setLoading flag on the view.
     */
    private void showLoadingForRound(Disposable disposable) throws Exception {
        if (view != null) {
            view.setLoading(true);
        }
    }

    private void hideLoadingForRound() throws Exception {
        if (view != null) {
            view.setLoading(false);
        }
    }

    private void onRoundLoaded(GamePlayRound gamePlayRound) throws Exception {
        if (view != null) {
            view.displayRound(gamePlayRound);
        }
    }



}
