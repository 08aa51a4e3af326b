/*
 * Shows a golf round's scorecard as a table whose columns are the course's holes, a summary after
 * each nine and a final total, and whose rows are the round's players. onCreate reads the round,
 * its id and a view-only flag from the intent; in view-only mode the round is fetched by id first,
 * and in both modes the course details are then fetched. When the course arrives, buildHoleRows
 * lays out the column headers, and buildPlayerRows builds one cell row per player aligned to those
 * columns, summing per nine and overall and possibly marking a leader. refreshTable hands headers,
 * players and cells to the adapter. Requests run on an IO thread, deliver on the main thread and
 * are held in a CompositeDisposable disposed in onDestroy.
 */
package com.ixrivik.app.presentation.screens.gps.fullscorecard;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.evrencoskun.tableview.TableView;
import com.ixrivik.app.R;
import com.ixrivik.app.data.remote.ApiClient;
import com.ixrivik.app.data.remote.ApiService;
import com.ixrivik.app.data.remote.model.ApiHole;
import com.ixrivik.app.data.v1.GamePlayRound;
import com.ixrivik.app.data.v1.GamePlayRoundUser;
import com.ixrivik.app.data.v1.GolflerCourseBean;
import com.ixrivik.app.data.v1.HoleBean;
import com.ixrivik.app.data.v1.HoleDetailsBean;
import com.ixrivik.app.util.SingleLoadingBinderKt;
import com.ixrivik.app.util2.DateFormatter;
import com.ixrivik.app.presentation.common.base.BaseActivity;
import com.ixrivik.app.presentation.screens.gps.fullscorecard.cellmodels.CellItem;
import com.ixrivik.app.presentation.screens.gps.fullscorecard.cellmodels.ColumnHeaderItem;
import com.ixrivik.app.presentation.screens.gps.fullscorecard.cellmodels.PlayerHeader;
import com.ixrivik.app.presentation.screens.gps.fullscorecard.table.ScoreCellClickListener;
import com.ixrivik.app.presentation.screens.gps.fullscorecard.table.ScorecardTableAdapter;
import com.ixrivik.app.presentation.screens.gps.fullscorecard.model.RoundSummary;
import com.ixrivik.app.presentation.screens.gps.fullscorecard.model.TotalScore;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

public class FullScorecardActivity extends BaseActivity {

    private Toolbar toolbar;
    String roundId;
    boolean viewOnly;
    GamePlayRound round;
    /**
     * Column headers in display order: one HoleBean per hole, a RoundSummary after each ninth hole
     * and after a trailing partial nine, and a single TotalScore last. buildPlayerRows walks this
     * list to shape every row.
     */
    List<ColumnHeaderItem> holeRows;
    ScorecardTableAdapter scorecardAdapter;
    /**
     * Row headers, created in setupTableView and appended to by buildPlayerRows; a round user with
     * neither user nor contact adds no entry.
     */
    List<PlayerHeader> players;
    /**
     * One cell list per round user, index-aligned with holeRows.
     */
    List<List<CellItem>> playerRows;
    private ApiService apiService;
    private CompositeDisposable disposables;

    /**
     * Reads the course UUID from round, so round must already be set, either from the intent or by
     * onRoundLoaded.
     */
    private void loadCourseForRound() {
        loadCourseDetails(String.valueOf(round.getGolferCourseUUID()));
    }

    private void fetchRoundDetails(String roundId) {
        // The dialog opens on subscribe and is dismissed in doFinally, which runs on success, on
        // error and on disposal.
        ProgressDialog progDialog = new ProgressDialog(FullScorecardActivity.this);
        disposables.add(
                apiService
                        .getGamePlayRoundDetails(roundId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(response -> response.gamePlayRound)
                        .doOnSubscribe(disposable -> showRoundProgress(progDialog, disposable))
                        .doFinally(() -> {
                            if (progDialog.isShowing()) progDialog.dismiss();
                        })
                        .subscribe(this::onRoundLoaded, this::onRoundError)
        );
    }

    /**
     * Returns the first hole whose number matches, or null when none does; list order does not
     * change the result unless numbers repeat.
     */
    private ApiHole findHole(ArrayList<ApiHole> holes, int holeNumber) {
        for (int i = 0; i < holes.size(); i++) {
            if (holes.get(i).getHoleNumber() == holeNumber) {
                return holes.get(i);
            }
        }

        return null;
    }

    private void setupViews() {
        setupToolbar();
        // setupTableView creates the adapter and the players list that refreshTable relies on
        // later, so it must run before any course response arrives.
        setupTableView();
    }

    private void showRoundProgress(ProgressDialog progDialog, Disposable disposable) throws Exception {
        // Not cancelable, so it stays up until the request's doFinally dismisses it.
        progDialog.setCancelable(false);
        progDialog.setMessage(getString(R.string.fetching_data));
        progDialog.show();
    }

    private void onRoundLoaded(GamePlayRound round) throws Exception {
        this.round = round;
        TextView dateText = findViewById(R.id.tvDate);
        // In view-only mode setupToolbar ran before the round existed and skipped the date, so it
        // is filled in here from updatedAt converted from UTC to local time.
        dateText.setText(DateFormatter.formatLongDate(DateFormatter.formatUtcToLocal(this.round.getUpdatedAt())));
        loadCourseForRound();
    }

    private void onRoundError(Throwable throwable) throws Exception {
        Toast.makeText(FullScorecardActivity.this, "Failed to get round details", Toast.LENGTH_SHORT).show();
        finish();
    }

    private void showCourseProgress(ProgressDialog progDialog, Disposable disposable) throws Exception {
        progDialog.setCancelable(false);
        progDialog.setMessage(getString(R.string.fetching_data));
        progDialog.show();
    }

    private void onCourseLoaded(GolflerCourseBean bean) throws Exception {
        buildHoleRows(bean);
        refreshTable();
    }

    private void onCourseError(Throwable throwable) throws Exception {
        Toast.makeText(FullScorecardActivity.this, "Failed to get course details", Toast.LENGTH_SHORT).show();
        finish();
    }

    private void onNavigationClick(View v) {
        onBackPressed();
    }


    /**
     * Builds each player's cells against holeRows and tracks one leader across players. In these
     * rows RoundSummary fields hold other sums than in the header: strokes gets score minus par,
     * putts the putts with null counted as 0, and toPar the raw score. For example, a score of 5
     * on a par 4 adds 1 to strokes and 5 to toPar and colors the cell green.
     */
    private void buildPlayerRows(GamePlayRound round) {

        playerRows = new ArrayList<>();

        Integer lowestTotalScore = null;
        int leadingScoredPlace = -1;
        PlayerHeader leadingPlayer = null;
        boolean hasMissingHoleScore = false;

        for (int i = 0; i < round.gamePlayRoundUsers.size(); i++) {
            List<CellItem> itemss = new ArrayList<>();
            PlayerHeader playerHeader = null;

            // A linked user takes precedence over a contact; with neither, playerHeader stays
            // null.
            if (round.gamePlayRoundUsers.get(i).user != null) {
                playerHeader = new PlayerHeader(round.gamePlayRoundUsers.get(i).user);
            } else if (round.gamePlayRoundUsers.get(i).contact != null) {
                playerHeader = new PlayerHeader(round.gamePlayRoundUsers.get(i).contact);
            }

            TotalScore totalScore = new TotalScore();
            RoundSummary roundSummary = new RoundSummary();

            for (int j = 0; j < holeRows.size(); j++) {
                Log.v("ParTotal", "reset");
                if (holeRows.get(j).getData() instanceof HoleBean) {

                    // Sorts the round user's own holes list in place, once for every hole column.
                    sortUserHoles(round.gamePlayRoundUsers.get(i));

                    // Holes the player has an entry for are looked up by hole number. Holes with
                    // no entry get an empty placeholder cell and mark the round as incomplete.
                    if (findHole(round.gamePlayRoundUsers.get(i).holes, ((HoleBean) holeRows.get(j).getData()).getHole_number()) != null) {
                        HoleBean holeBean = (HoleBean) holeRows.get(j).getData();
                        ApiHole apiHole = findHole(round.gamePlayRoundUsers.get(i).holes, holeBean.getHole_number());
                        CellItem _itemm = new CellItem(apiHole);
                        if (apiHole != null && apiHole.getScore() != null) {
                            HoleBean hole = (HoleBean) holeRows.get(j).getData();
                            if (hole.getPar() != null) {
                                if (apiHole.getScore() != null) {
                                    int toPar = apiHole.getScore() - hole.getPar();
                                    roundSummary.setStrokes(roundSummary.getStrokes() + toPar);
                                    roundSummary.setPutts(roundSummary.getPutts() + (apiHole.getPutts() != null ? apiHole.getPutts() : 0));

                                    // Under par is coral, over par green, even midnight blue; the
                                    // color id is stored as the cell's extra.
                                    if (toPar < 0) {
                                        _itemm.setExtra(R.color.coral);
                                    } else if (toPar > 0) {
                                        _itemm.setExtra(R.color.green);
                                    } else {
                                        _itemm.setExtra(R.color.midnight_blue);
                                    }
                                } else {
                                    int toPar = 0 - hole.getPar();
                                    roundSummary.setStrokes(roundSummary.getStrokes() + toPar);
                                    roundSummary.setPutts(roundSummary.getPutts() + (apiHole.getPutts() != null ? apiHole.getPutts() : 0));
                                }
                            } else {
                                // Without a par no relative score is counted and the cell is gray,
                                // but the raw score still adds to toPar below.
                                _itemm.setExtra(R.color.gray_dd);
                            }

                            roundSummary.setToPar(roundSummary.getToPar() + apiHole.getScore());
                            Log.v("ParTotal", String.valueOf(roundSummary.getToPar()));

                            _itemm.setViewType(1);
                        } else {
                            // An entry without a score becomes an empty cell, view type 5 when
                            // view-only and 2 otherwise, and keeps any leader from being marked.
                            _itemm.setViewType(viewOnly ? 5 : 2);
                            roundSummary.setToPar(roundSummary.getToPar());
                            hasMissingHoleScore = true;
                        }
                        itemss.add(_itemm);
                    } else {
                        // Placeholder for a hole the player has no entry for: zero score and
                        // putts, the column index j as its hole number, and nothing added to the
                        // sums.
                        ApiHole hole = new ApiHole();
                        hole.setScore(0);
                        hole.setPutts(0);
                        hole.setFairway("");
                        hole.setHoleNumber(j);

                        CellItem _itemm = new CellItem(hole);
                        _itemm.setViewType(viewOnly ? 5 : 2);
                        itemss.add(_itemm);
                        hasMissingHoleScore = true;
                    }

                } else if (holeRows.get(j).getData() instanceof RoundSummary) {
                    Log.v("ParTotalG", String.valueOf(roundSummary.getToPar()));
                    // The cell carries the player's sums for this nine, with the header's
                    // RoundSummary, which holds the course par sums, as its extra.
                    CellItem _item = new CellItem(roundSummary);
                    _item.setExtra(holeRows.get(j).getData());
                    _item.setViewType(3);

                    itemss.add(_item);

                    // Nine sums roll into the total: total gets raw scores, front the
                    // relative-to-par sums and back the putts; nines of 42 and 38 give a total of
                    // 80.
                    totalScore.setTotal(totalScore.getTotal() + roundSummary.getToPar());

                    totalScore.setFront(totalScore.getFront() + roundSummary.getStrokes());

                    totalScore.setBack(totalScore.getBack() + roundSummary.getPutts());

                    // A fresh summary so the next nine starts from zero.
                    roundSummary = new RoundSummary();

                } else if (holeRows.get(j).getData() instanceof TotalScore) {
                    // Track the player with the lowest total
                    if (i == 0){
                        lowestTotalScore = totalScore.getTotal();
                        leadingScoredPlace = i;
                        leadingPlayer = playerHeader;
                    } else if (lowestTotalScore > totalScore.getTotal()) {
                        lowestTotalScore = totalScore.getTotal();
                        leadingScoredPlace = i;
                        leadingPlayer = playerHeader;
                    }

                    CellItem _item = new CellItem(totalScore);
                    _item.setViewType(4);
                    itemss.add(_item);

                    // Reset so a later TotalScore column would start from zero.
                    totalScore = new TotalScore();
                }
            }

            playerRows.add(itemss);

            if (playerHeader != null) players.add(playerHeader);
        }

        // The leader is only marked once every hole has a score
        if (leadingScoredPlace > -1 && !hasMissingHoleScore) {
            // The leader's own header is marked. A leader with neither user nor contact has no
            // header, so nothing is marked.
            if (leadingPlayer != null) leadingPlayer.setWinner(true);
        }

    }

    /**
     * Turns the course holes into column headers and sets the toolbar title. With 18 holes
     * numbered 1 to 18 the result is holes 1 to 9, a summary, holes 10 to 18, a summary and the
     * total, 21 columns; with 12 holes it is holes 1 to 9, a summary, holes 10 to 12, a trailing
     * summary and the total.
     */
    private void buildHoleRows(GolflerCourseBean response) {

        if (toolbar != null)
            toolbar.setTitle(response.getCourse_name());

        Log.v("size()", String.valueOf(response.getHoles().size()));
        ArrayList<HoleBean> holes = response.getHoles();
        // The TreeSet drops repeated numbers, and its size, not holes.size(), sets how many hole
        // columns are built, so holes must hold at least that many entries.
        TreeSet<Integer> holeNumbers = collectHoleNumbers(response.getHole_details());
        // Sorting makes list position follow hole number, so the loop below meets holes in playing
        // order.
        sortHoles(holes);

        holeRows = new ArrayList<>();

        TotalScore totalScore = new TotalScore();

        RoundSummary roundSummary = new RoundSummary();

        for (int i = 0; i < holeNumbers.size(); i++) {

            // Every ninth hole is followed by a summary column
            if (holes.get(i).getHole_number() % 9 == 0) {

                if (holes.get(i).getPar() != null) {
                    roundSummary.setToPar(roundSummary.getToPar() + holes.get(i).getPar());
                } else {
                    roundSummary.setToPar(roundSummary.getToPar());
                }

                ColumnHeaderItem columnHeaderItem = new ColumnHeaderItem(holes.get(i));
                holeRows.add(columnHeaderItem);
                ColumnHeaderItem columnHeaderSummary = new ColumnHeaderItem(roundSummary);
                // Header summaries carry par sums in toPar, and the total adds them up; nines of
                // par 36 and 36 give 72.
                totalScore.setTotal(totalScore.getTotal() + roundSummary.getToPar());
                holeRows.add(columnHeaderSummary);
                Log.v("HoleDataBeans", String.valueOf(holes.get(i).getHole_number()));
                roundSummary = new RoundSummary();
            } else {
                if (holes.get(i) == null) continue;

                if (holes.get(i).getPar() != null) {
                    roundSummary.setToPar(roundSummary.getToPar() + holes.get(i).getPar());
                } else {
                    roundSummary.setToPar(roundSummary.getToPar());
                }

                ColumnHeaderItem columnHeaderItem = new ColumnHeaderItem(holes.get(i));

                holeRows.add(columnHeaderItem);
                Log.v("HoleDataBeans", String.valueOf(holes.get(i).getHole_number()));
            }
        }

        // A count that is not a multiple of nine leaves an unclosed partial nine, which gets its
        // summary here.
        if (holeNumbers.size() % 9 != 0) {
            ColumnHeaderItem columnHeaderSummary = new ColumnHeaderItem(roundSummary);
            totalScore.setTotal(totalScore.getTotal() + roundSummary.getToPar());
            holeRows.add(columnHeaderSummary);
        }

        ColumnHeaderItem columnHeaderItem = new ColumnHeaderItem(totalScore);
        holeRows.add(columnHeaderItem);

    }

    public void loadCourseDetails(String courseId) {
        // Same dialog handling as fetchRoundDetails; the course request is first wrapped by
        // parseApiError.
        ProgressDialog progDialog = new ProgressDialog(FullScorecardActivity.this);
        disposables.add(
                SingleLoadingBinderKt
                        .parseApiError(apiService.getGolflerCoursesDetails(courseId))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(response -> response.golflerCourse)
                        .doOnSubscribe(disposable -> showCourseProgress(progDialog, disposable))
                        .doFinally(() -> {
                            if (progDialog.isShowing()) progDialog.dismiss();
                        })
                        .subscribe(this::onCourseLoaded, this::onCourseError)
        );

    }

    public void refreshTable() {
        // Needs holeRows from buildHoleRows and players from setupTableView; buildPlayerRows
        // appends to players without clearing it.
        buildPlayerRows(round);
        scorecardAdapter.setAllItems(holeRows, players, playerRows);
    }

    void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.full_score_toolbar);

        TextView dateText = findViewById(R.id.tvDate);
        // Outside view-only mode round comes from the intent and must be non-null here.
        if (!viewOnly)
            dateText.setText(DateFormatter.formatLongDate(DateFormatter.formatUtcToLocal(round.getUpdatedAt())));
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setElevation(0.0F);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            // The navigation icon behaves like the back button.
            toolbar.setNavigationOnClickListener(v -> FullScorecardActivity.this.onNavigationClick(v));
        }
    }

    void setupTableView() {
        TableView tblView = findViewById(R.id.tableViewContainer);
        tblView.setShowVerticalSeparators(false);
        tblView.setShowHorizontalSeparators(true);
        // Overscroll is turned off on the table and on each of its three recycler views.
        tblView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        tblView.getCellRecyclerView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        tblView.getColumnHeaderRecyclerView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        tblView.getRowHeaderRecyclerView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        tblView.setTableViewListener(new ScoreCellClickListener(tblView, this));

        scorecardAdapter = new ScorecardTableAdapter(this);

        // Must exist before buildPlayerRows appends headers to it.
        players = new ArrayList<>();

        tblView.setIgnoreSelectionColors(true);
        tblView.setAdapter(scorecardAdapter);
    }


    /**
     * Gathers the distinct hole numbers from the course hole details, in ascending order.
     */
    TreeSet<Integer> collectHoleNumbers(ArrayList<HoleDetailsBean> response) {
        TreeSet<Integer> holeNumbers = new TreeSet<>();
        for (int i = 0; i < response.size(); i++) {
            holeNumbers.add(response.get(i).getHole_number());
        }

        return holeNumbers;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscorecard);

        // Both are created before setupViews and before any request is started.
        disposables = new CompositeDisposable();
        apiService = ApiClient.createRetrofit(FullScorecardActivity.this).create(ApiService.class);

        if (getIntent().getExtras() != null) {
            getIntent().getStringExtra("COURSE_ID");
            // ROUND is needed outside view-only mode and ROUND_ID in view-only mode; without
            // extras viewOnly stays false.
            round = (GamePlayRound) getIntent().getSerializableExtra("ROUND");
            roundId = getIntent().getStringExtra("ROUND_ID");
            viewOnly = getIntent().getBooleanExtra("VIEW_ONLY", false);
        }

        setupViews();


        // View-only mode fetches the round by id before loading the course; otherwise the round
        // from the intent is used directly.
        if (viewOnly) {
            fetchRoundDetails(roundId);
        } else {
            loadCourseForRound();
        }

    }

    @Override
    protected String getScreenName() {
        return "GPS Full Scorecard";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing cancels pending requests, and their doFinally then dismisses any open dialog.
        disposables.dispose();
    }

    // State is not restored; the screen is closed instead
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Log.e(FullScorecardActivity.class.getSimpleName(), "kill activity");
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clearing removes everything, including what super just saved, so no state is kept for
        // this screen.
        outState.clear();
    }

    void sortUserHoles(GamePlayRoundUser user) {
        // Sorts the round user's list in place by hole number.
        Collections.sort(user.holes, (a, b) -> Integer.compare(a.getHoleNumber(), b.getHoleNumber()));
    }

    void sortHoles(ArrayList<HoleBean> holes) {
        // Sorts the course's list in place by hole number.
        Collections.sort(holes, (a, b) -> Integer.compare(a.getHole_number(), b.getHole_number()));
    }
}
