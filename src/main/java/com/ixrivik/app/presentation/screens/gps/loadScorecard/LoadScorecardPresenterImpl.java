/*
 * Runs the screen's three server calls through LoadcardApiManager on an IO thread and delivers
 * their results to the attached view on the Android main thread. loadScorecards turns the returned
 * rounds into ScorecardItem rows, and loadRound fetches one round to load. loadScorecardRound
 * deletes a saved round and then asks the view to drop it from the list. Each stream shows
 * progress on subscribe and hides it in doFinally, so success and failure both clear it.
 * attachView must be called before any load, otherwise results are not shown.
 */
package com.ixrivik.app.presentation.screens.gps.loadScorecard;

import android.util.Log;

import com.ixrivik.app.manager.LoadcardApiManager;
import com.ixrivik.app.data.v1.GamePlayRound;
import com.ixrivik.app.presentation.screens.gps.loadScorecard.request.ScorecardItem;
import com.ixrivik.app.util2.DateFormatter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class LoadScorecardPresenterImpl implements LoadScorecardPresenter  {

    private LoadScorecardView view;
    /**
     * Holds every running request. Once detach disposes it, RxJava disposes any request added
     * later straight away, so this presenter cannot be reused after detach.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Only page 1, with a page size of 50, is requested. No later pages are fetched here.
     */
    private static final Integer FIRST_PAGE = 1;
    private static final Integer PAGE_SIZE = 50;

    /**
     * A new list is created on each loadScorecards call, so repeated loads do not append to
     * earlier results.
     */
    private ArrayList<ScorecardItem> scorecards;


    private void onScorecardLoadError(Throwable throwable) throws Exception {
        if (view != null) {
            view.showLoadError(throwable);
        }
    }

    /**
     * Keeps only rounds whose hasSaved flag is set. Each kept round becomes an item with its id, a
     * local date-and-time line and a list of names.
     */
    private void onScorecardsLoaded(List<GamePlayRound> scorecards) throws Exception {
        for (GamePlayRound scorecard: scorecards) {
            if (scorecard.hasSaved) {
                ScorecardItem item = new ScorecardItem();
                item.setId(scorecard.getId());
                // updatedAt is converted from UTC to local time once for each part. The two parts
                // are joined as long date, " @ ", then 12-hour time.
                item.setDateTime(DateFormatter.formatLongDate(DateFormatter.formatUtcToLocal(scorecard.getUpdatedAt())) + " @ " + DateFormatter.formatTime12h(DateFormatter.formatUtcToLocal(scorecard.getUpdatedAt())));
                if (scorecard.getGamePlayRoundUsers() != null && !scorecard.getGamePlayRoundUsers().isEmpty()) {
                    StringBuilder builder = new StringBuilder();
                    // Each round user adds its user's first name and its contact's first name when
                    // present, with ", " after each one unless it is the last entry. For example,
                    // users Ann and Bo followed by a contact Cy give "Ann, Bo, Cy". An entry that
                    // has both a user and a contact adds both names.
                    for (int i = 0 ; i < scorecard.getGamePlayRoundUsers().size() ; i ++) {
                        if (scorecard.getGamePlayRoundUsers().get(i).getUser() != null) {
                            if (scorecard.getGamePlayRoundUsers().size() - 1 > i) {
                                builder.append(scorecard.getGamePlayRoundUsers().get(i).getUser().getFirstName());
                                builder.append(", ");
                            } else {
                                builder.append(scorecard.getGamePlayRoundUsers().get(i).getUser().getFirstName());
                            }
                        }
                        if (scorecard.getGamePlayRoundUsers().get(i).getContact() != null) {
                            if (scorecard.getGamePlayRoundUsers().size() - 1 == i) {
                                builder.append(scorecard.getGamePlayRoundUsers().get(i).getContact().getFirstName());
                            } else {
                                builder.append(scorecard.getGamePlayRoundUsers().get(i).getContact().getFirstName());
                                builder.append(", ");
                            }
                        }
                    }
                    // Rounds without any round users get no names set here.
                    item.setNames(builder.toString());
                }
                this.scorecards.add(item);
            }
        }

        if (this.view != null) {
            // The view receives this presenter's list, and the fragment copies it into its own
            // list.
            this.view.showScorecards(this.scorecards);
        }
    }

    private void onScorecardsError(Throwable throwable) throws Exception{
        Log.e("LoadcardResponse failed", "Error");
        if (view != null) {
            this.view.showDefaultError();
        }
    }


    private void showScorecardsLoading (Disposable disposable) throws Exception {
        if (view != null)
            view.showProgress(true);
    }

    private void hideScorecardsLoading () throws Exception{
        if (view != null)
            view.showProgress(false);
    }

    private void showRoundLoading (Disposable disposable) throws Exception {
        if (this.view != null)
            this.view.showProgress(true);
    }

    private void hideRoundLoading () throws Exception{
        if (view != null)
            this.view.showProgress(false);
    }

    private void onRoundLoaded (GamePlayRound round) throws Exception {
        if (view != null) {
            view.showRoundLoaded(round);
        }
    }

    private void onRoundError (Throwable throwable) throws Exception {
        Log.e("LoadcardResponse failed", "Error");
        if (view != null) {
            view.showErrorMessage();
        }
    }

    private void showSaveLoading (Disposable disposable) throws Exception {
        if (view != null)
            view.showProgress(true);
    }

    private void hideSaveLoading () throws Exception{
        if (view != null)
            view.showProgress(false);
    }


    /**
     * Runs after the server delete succeeds and passes the item to the view to remove from the
     * list.
     */
    private void onScorecardLoaded(ScorecardItem item) throws Exception {
        if (this.view != null) {
            this.view.restoreScrollPosition(item);
        }
    }



    @Override
    public void detach() {
        // Disposing stops pending callbacks, and clearing view makes the remaining null checks
        // skip every view call.
        this.disposables.dispose();

        this.view = null;
    }

    @Override
    public void attachView(LoadScorecardView view) {
        this.view = view;
    }

    @Override
    public void loadScorecards(String courseId) {
        this.scorecards = new ArrayList<>();
        // doFinally runs after success, error or disposal, so the progress indicator never stays
        // on.
        disposables.add(LoadcardApiManager.getInstance().getLoadCardList(courseId,FIRST_PAGE,PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> showScorecardsLoading(disposable))
                .doFinally(() -> hideScorecardsLoading())
                .subscribe(scorecards -> onScorecardsLoaded(scorecards),
                        throwable -> onScorecardsError(throwable)));

    }


    @Override
    public void loadRound(Integer roundId) {
        // Fetches one round by id. Success goes to showRoundLoaded and failure goes to
        // showErrorMessage.
        disposables.add(LoadcardApiManager.getInstance().loadScoreCard(roundId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> showRoundLoading(disposable))
                .doFinally( () -> hideRoundLoading())
                .subscribe(round -> onRoundLoaded(round),
                        throwable -> onRoundError(throwable)));
    }

    /**
     * Deletes the round with this item's id. The stream completes without a value, so on success
     * the captured item is passed to onScorecardLoaded. A failure goes to showLoadError.
     */
    @Override
    public void loadScorecardRound(ScorecardItem item) {
        // removes the saved round on the server, then drops it from the list
        disposables.add(LoadcardApiManager.getInstance().deleteScorecard(item.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> showSaveLoading(disposable))
                .doFinally( ()-> hideSaveLoading())
                .subscribe( () -> onScorecardLoaded(item),
                        throwable -> onScorecardLoadError(throwable)));

    }


}
