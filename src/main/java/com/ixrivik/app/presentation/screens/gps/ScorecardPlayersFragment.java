/*
 * Shows a horizontal strip of scorecard cards for a golf round, with a load-card toggle first, one
 * card per player and an edit or new card last, above an expandable area that holds either the
 * selected player's score detail or the load-scorecard picker. Before a round exists the strip
 * holds the logged-in user fetched in onCreateView; starting, loading or editing a round replaces
 * it with the round's players through loadRound and setPlayerItems. Selection, expansion, hole and
 * round changes are shared with other screens as EventBus events, and ScoreChangedEvent edits are
 * sent to the server, whose returned round is reloaded. Network calls run on the io scheduler,
 * return on the main thread and are held in one CompositeDisposable.
 */
package com.ixrivik.app.presentation.screens.gps;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ixrivik.app.R;
import com.ixrivik.app.data.remote.ApiClient;
import com.ixrivik.app.data.remote.ApiService;
import com.ixrivik.app.data.remote.model.ApiUserKt;
import com.ixrivik.app.data.remote.responses.GamePlayRoundResponse;
import com.ixrivik.app.data.v1.GamePlayRound;
import com.ixrivik.app.data.v1.GamePlayRoundUser;
import com.ixrivik.app.domain.model.User;
import com.ixrivik.app.manager.CurrentUserProvider;
import com.ixrivik.app.util2.DialogUtils;
import com.ixrivik.app.presentation.common.base.BaseActivity;
import com.ixrivik.app.presentation.common.base.BaseFragment;
import com.ixrivik.app.presentation.screens.gps.RangefinderActivity.RangefinderCallback;
import com.ixrivik.app.presentation.screens.gps.editscorecard.ScorecardListActivity;
import com.ixrivik.app.presentation.screens.gps.scorecard.PlayersAdapter;
import com.ixrivik.app.presentation.screens.gps.loadScorecard.LoadScorecardFragment;
import com.ixrivik.app.presentation.screens.gps.events.ChangeHoleEvent;
import com.ixrivik.app.presentation.screens.gps.events.ExpansionStateEvent;
import com.ixrivik.app.presentation.screens.gps.events.ExpansionToggleEvent;
import com.ixrivik.app.presentation.screens.gps.events.PlayerSelectedEvent;
import com.ixrivik.app.presentation.screens.gps.events.RoundUpdateEvent;
import com.ixrivik.app.presentation.screens.gps.events.ScoreChangedEvent;
import com.ixrivik.app.presentation.screens.gps.model.ListItem;
import com.ixrivik.app.presentation.screens.gps.model.StringItem;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import net.cachapa.expandablelayout.ExpandableLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements RoundChangeListener so the LoadScorecardFragment built in showLoadScorecard, which
 * receives this fragment, can hand a chosen round back through onRoundChanged.
 */
public class ScorecardPlayersFragment extends BaseFragment implements RoundChangeListener {
    /**
     * Replaced by the COURSE_ID argument in onCreate; sent to startGamePlayRound and passed to the
     * load-scorecard and scorecard-list screens.
     */
    private String courseId = "";
    private ExpandableLayout expandableLayout;
    private RecyclerView playersList;
    private PlayersAdapter playersAdapter;
    /**
     * The same list object is given to PlayersAdapter, so edits here show once the adapter is
     * notified. Every builder keeps one layout: a StringItem load card at index 0, the players
     * after it, and a StringItem edit or new card last.
     */
    private ArrayList<ListItem> items = new ArrayList<>();
    private ApiService apiService;
    private GamePlayRound round;
    /**
     * The player whose score detail is shown; updateGamePlayRound takes the hole id to update from
     * this player's holes.
     */
    private GamePlayRoundUser selectedUser;

    /**
     * Disposal for RX queries, so that we don't query the server after the app has left the screen
     */
    private CompositeDisposable disposables;

    /**
     * The other StringItem uses the literal 3 instead of a named constant.
     */
    private final static int LOAD_CARD = 1;

    private ViewGroup progressLayout;
    private ProgressBar progressBar;
    /**
     * Used as a zero-based index into a player's holes once getCurrentHoleIndex has clamped it.
     */
    private int currentHole;
    private LoadScorecardFragment loadScorecardFragment = null;
    /**
     * Adapter position of the selected player, so the default 1 is the first player after the load
     * card; getSelectedUserIndex subtracts 1 to index the round's players.
     */
    private int selectedPosition = 1;
    private ArrayList<Integer> allHolePars;
    private int par;
    /**
     * Set by onRoundChanged and cleared by openNewScorecard; together with round.hasSaved it makes
     * the last card read NEW instead of EDIT.
     */
    private boolean isNewRound;

    /**
     * Static, so every instance of this fragment shares the service that getApiService creates
     * lazily for score updates.
     */
    private static ApiService sharedApiService = null;

    /**
     * Reached through playersList.post, so the full rebind runs on a later main-loop turn, not
     * inside the click that reset the checks.
     */
    private void refreshAdapterOnReset() {
        playersAdapter.notifyDataSetChanged();
    }

    /**
     * The server returns the whole updated round; loadRound rebuilds the cards and reposts the
     * selection, then the host's loading state set in updateGamePlayRound is cleared.
     */
    private void onScoreUpdated(GamePlayRound round) throws Exception {
        loadRound(round);
        if (getActivity() != null) {
            ((RangefinderActivity) getActivity()).setLoading(false);
        }
    }

    /**
     * Returns when detached because getResources would throw; reposting the unchanged selectedUser
     * makes the detail view redraw its last confirmed values.
     */
    private void onScoreUpdateFailed(Throwable e) throws Exception {
        if (!isAdded()) {
            return;
        }

        String errorMessage = getResources().getString(R.string.failed_to_update_scorecard);
        if (e instanceof IOException) {
            errorMessage = getResources().getString(R.string.check_internet_connection);
        }
        Toast.makeText(getContext(), errorMessage, Toast.LENGTH_SHORT).show();
        //Reset score detail fragment to last known setting
        EventBus.getDefault().post(new PlayerSelectedEvent(selectedUser));
        if (getActivity() != null) {
            ((RangefinderActivity) getActivity()).setLoading(false);
        }
    }


    private void refreshAdapterAfterSetItems() {
        playersAdapter.notifyDataSetChanged();
    }

    // Bottom sheet dialog
    private BottomSheetDialog bottomSheetDialog = null;

    /**
     * Cancels the dialog and clears the field, so the next showSaveConfirmation builds a new
     * sheet.
     */
    private void dismissBottomSheet() {
        if (bottomSheetDialog != null) {
            bottomSheetDialog.cancel();
            bottomSheetDialog = null;
        }
    }

    /**
     * Replaces whatever fills the expandable container, possibly the load-scorecard picker, with a
     * new score fragment that receives the player, hole index, round id, round and hole pars as
     * arguments. commitAllowingStateLoss avoids an exception after state is saved, and the finally
     * lifts the touch block that startRound set, even if building the fragment throws.
     */
    private void showScorecardScore(GamePlayRoundUser selectedGamePlayUser, int roundId, int currentHole) {
        try {
            Fragment fragment = new ScorecardScoreFragment();
            Log.v("GolferCOurseUUID", String.valueOf(round.getGolferCourseUUID()));
            Bundle args = new Bundle();
            args.putSerializable("SELECTED_GAME_PLAY_USER", selectedGamePlayUser);
            args.putInt("CURRENT_HOLE", currentHole);
            args.putInt("ROUND_ID", roundId);
            args.putSerializable("ROUND", round);
            args.putIntegerArrayList("ALL_HOLE_PARS", allHolePars);
            fragment.setArguments(args);
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.expandablePlayerScore, fragment, "ScorecardScore");
            ft.commitAllowingStateLoss();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            DialogUtils.setTouchBlocked(false, getActivity());
        }
    }

    /**
     * Returns true when the round came with its players
     */
    private boolean loadRound(GamePlayRound round) {
        // A null round leaves all state unchanged; a round without a player list is still stored
        // and broadcast but returns false. Example: selectedPosition 3 with two players gives
        // index 2, which getSelectedUserIndex resets to 0, so the first player is selected.
        boolean isValid = false;
        if (round != null) {
            this.round = round;
            EventBus.getDefault().post(new RoundUpdateEvent(this.round));
            if (round.gamePlayRoundUsers != null) {
                for (int i = 0; i < this.round.gamePlayRoundUsers.size(); i++) {
                    sortHoles(this.round.gamePlayRoundUsers.get(i));
                }
                int index = getSelectedUserIndex();
                selectedUser = this.round.gamePlayRoundUsers.get(index);
                isValid = true;
                // The card is marked checked only while the detail area is open, so the highlight
                // matches what is shown.
                if (expandableLayout.isExpanded()) {
                    selectedUser.setChecked(true);
                }
                // Posted after the cards are rebuilt, so listeners get a player whose holes are
                // already sorted.
                setPlayerItems(this.round.gamePlayRoundUsers);
                EventBus.getDefault().post(new PlayerSelectedEvent(selectedUser));
            }
        }
        return isValid;
    }

    /**
     * Clamps against the first player's hole count: currentHole 18 with 9 holes gives 0, and 4
     * stays 4. With no round or players the raw value is returned.
     */
    private int getCurrentHoleIndex() {
        if (round != null
                && round.gamePlayRoundUsers != null
                && round.gamePlayRoundUsers.size() > 0) {
            if (currentHole < round.getGamePlayRoundUsers().get(0).holes.size()) {
                return currentHole;
            }
            return 0;
        }
        return currentHole;
    }

    /**
     * Requires round and its player list to be non-null. Example: selectedPosition 1 gives index
     * 0; a position past the last player falls back to 0.
     */
    private int getSelectedUserIndex() {
        int index = selectedPosition - 1;
        if (index >= round.gamePlayRoundUsers.size()) {
            index = 0;
        }
        return index;
    }

    /**
     * Clears player highlights, makes sure the area is open and then puts the single reused
     * LoadScorecardFragment into the container.
     */
    private void showLoadScorecard() {
        resetCheckedItems();
        if (!expandableLayout.isExpanded()) {
            toggleScoreDetailExpansion(null);
        }
        if (loadScorecardFragment == null) {
            loadScorecardFragment = LoadScorecardFragment.newInstance(this, courseId);
        }
        // The fragment is always put in with replace, because showScorecardScore may have swapped
        // it out.
        if (!loadScorecardFragment.isAdded()) {
            if (getActivity() != null) {
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.expandablePlayerScore, loadScorecardFragment, LoadScorecardFragment.TAG);
                ft.commitAllowingStateLoss();
            }
        } else {
            if (getActivity() != null) {
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.expandablePlayerScore, loadScorecardFragment, LoadScorecardFragment.TAG);
                ft.commitAllowingStateLoss();
            }
        }
    }

    /**
     * Builds the pre-round strip: the domain user is converted to the remote model and wrapped as
     * one player card between the load and edit cards.
     */
    private void addUserItems(User user) {
        items.clear();
        items.add(new StringItem(LOAD_CARD, "LOAD\nCARD"));
        items.add(new GamePlayRoundUser(
                ApiUserKt.toRemote(user)
        ));
        items.add(new StringItem(3, "EDIT\nCARD"));
        // Deferred with post, like the other adapter refreshes, so the rebind runs after the
        // current main-loop work.
        playersList.post(this::refreshAdapterAfterAddUsers);
    }

    /**
     * The tapped card's checked state is toggled first. A second tap on the same card restores the
     * default load card and reshows the player when the detail is open with the load card active;
     * otherwise it toggles the area. A tap on another card opens the area if needed and switches
     * selectedUser.
     */
    private void onPlayerSelected(int position) {
        updateCheckedItems(position);
        if (selectedPosition == position) {
            //Same player checked, load default scorecard
            if (expandableLayout.isExpanded() && items.get(0).isChecked()) {
                try {
                    //Set item to default card
                    ListItem listItem = items.get(0);
                    // ListItem.get returns the wrapped object, so position 0 is expected to hold a
                    // StringItem; the cast is inside the try.
                    StringItem stringItem = (StringItem) listItem.get();
                    stringItem.str = "LOAD\nCARD";
                    stringItem.setChecked(false);
                    playersAdapter.notifyItemChanged(0);
                } catch (Exception e) {
                    Log.e(getClassName(), "Error showing list item", e);
                }
                if (!expandableLayout.isExpanded()) {
                    //Show score detail
                    toggleScoreDetailExpansion(null);
                }
                selectedUser = (GamePlayRoundUser) items.get(position).get();
                sortHoles(selectedUser);
                EventBus.getDefault().post(new PlayerSelectedEvent(selectedUser));
            } else {
                toggleScoreDetailExpansion(null);
            }
        } else {
            if (!expandableLayout.isExpanded()) {
                //Show score detail
                toggleScoreDetailExpansion(null);
            }
            selectedUser = (GamePlayRoundUser) items.get(position).get();
            sortHoles(selectedUser);
        }
        selectedPosition = position;

        // Before any round exists round is null, so a tap only changes checks and expansion
        // without loading a score fragment.
        if (round != null &&
                round.gamePlayRoundUsers != null
                && getSelectedUserIndex() < round.gamePlayRoundUsers.size()) {
            // guard against an unexpected exception
            showScorecardScore(selectedUser, round.id, getCurrentHoleIndex());
        }
    }

    private void refreshAdapterAfterAddUsers() {
        playersAdapter.notifyDataSetChanged();
    }

    /**
     * The progress overlay and touch block stay on until onRoundStarted or onStartRoundFailed. The
     * session type is lowercased and stays null when none is set; map keeps only the round from
     * the response.
     */
    private void startRound() {
        progressLayout.setVisibility(View.VISIBLE);
        DialogUtils.setTouchBlocked(true, getActivity());
        String type = null;
        if (UserSession.getInstance(getContext()).getType() != null) {
            type = UserSession.getInstance(getContext()).getType().toLowerCase();
        }
        disposables.add(apiService.startGamePlayRound(courseId, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(response -> response.gamePlayRound)
                .subscribe(this::onRoundStarted, this::onStartRoundFailed));
    }

    /**
     * Turns the load card into a checked CANCEL card and opens the picker;
     * toggleScoreDetailExpansion restores LOAD CARD when the area is closed again.
     */
    private void setCancelItem() {
        ListItem listItem = items.get(0);
        StringItem stringItem = (StringItem) listItem.get();
        stringItem.str = "CANCEL";
        stringItem.setChecked(true);
        showLoadScorecard();
    }

    /**
     * Builds its own ApiService for each save; setLoading shows the bar and blocks touch until
     * onSaveSuccess or onSaveFailed clears it.
     */
    private void saveRound(RangefinderCallback callback) {
        final ApiService apiService = ApiClient.createRetrofit(getActivity()).create(ApiService.class);
        setLoading(true);
        disposables.add(apiService.saveScore(round.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> onSaveSuccess(callback), this::onSaveFailed));
    }

    private void onEditClick(View view) {
        openEditScorecard();
    }


    /**
     * With no round the callback runs at once. Otherwise the sheet has three buttons: cancel
     * closes it without going on, add_from_contact saves the round and goes on only after a
     * successful save, and add_manually goes on without saving.
     */
    private void showSaveConfirmation(RangefinderCallback callback) {
        if (round == null) {
            callback.proceed();
            return;
        }
        final View dialogView = getLayoutInflater().inflate(
                R.layout.dialog_saveround_confirmation, null);
        bottomSheetDialog = new BottomSheetDialog(getActivity());
        bottomSheetDialog.setContentView(dialogView);
        dialogView.findViewById(R.id.cancel).setOnClickListener(this::onCancelSaveClick);
        dialogView.findViewById(R.id.add_from_contact).setOnClickListener((View view) -> onAddFromContactClick(callback, view));
        dialogView.findViewById(R.id.add_manually).setOnClickListener((View view) -> onAddManuallyClick(callback, view));
        bottomSheetDialog.show();
    }

    /**
     * Sorts the list in place by ascending hole number, so getCurrentHoleIndex and
     * updateGamePlayRound can index holes by position.
     */
    private void sortHoles(GamePlayRoundUser gamePlayRoundUser) {
        Collections.sort(gamePlayRoundUser.holes, (hole1, hole2) ->
                Integer.compare(hole1.getHoleNumber(), hole2.getHoleNumber()));
    }


    /**
     * Checking asks to save an existing round before showing the picker, or shows it at once
     * without a round. Unchecking restores the default card and closes the area. Either way card 0
     * is rebound.
     */
    private void onLoadCardToggled(CompoundButton btnLoadCard, boolean checked) {
        if (checked) {
            RangefinderCallback callback = this::setCancelItem;
            if (round != null) {
                showSaveConfirmation(callback);
            } else {
                callback.proceed();
            }
        } else {
            //Set item to default card
            ListItem listItem = items.get(0);
            StringItem stringItem = (StringItem) listItem.get();
            stringItem.str = "LOAD\nCARD";
            stringItem.setChecked(false);
            collapseDetails();
        }
        playersAdapter.notifyItemChanged(0);
    }

    /**
     * Starts at 1 so the load card keeps its state, while the last card is unchecked with the
     * other cards. The tapped card flips: tapping a checked player unchecks it and leaves no card
     * checked.
     */
    private void updateCheckedItems(int led) {
        for (int i = 1; i < items.size(); i++) {
            ListItem listItem = items.get(i);
            if (i == led) {
                listItem.setChecked(!listItem.isChecked());
            } else {
                listItem.setChecked(false);
            }
        }
        playersList.post(this::refreshAdapterAfterCheck);

    }

    /**
     * Only touches the player cards between index 1 and the last card, leaving the load and edit
     * cards as they are.
     */
    private void resetCheckedItems() {
        for (int i = 1; i < items.size() - 1; i++) {
            ListItem listItem = items.get(i);
            listItem.setChecked(false);
        }
        playersList.post(this::refreshAdapterOnReset);
    }

    private void onStartRoundClick(View view) {
        startRound();
    }

    /**
     * A null or empty list leaves the old cards in place, but the load card at index 0 is still
     * unchecked. When isNewRound is set, round must be non-null for the hasSaved check.
     */
    private void setPlayerItems(ArrayList<GamePlayRoundUser> gamePlayRoundUsers) {
        if (gamePlayRoundUsers != null && gamePlayRoundUsers.size() > 0) {
            items.clear();
            items.add(new StringItem(LOAD_CARD, "LOAD\nCARD"));
            items.addAll(gamePlayRoundUsers);
            if (isNewRound && round.hasSaved)
                items.add(new StringItem(3, "NEW\nCARD"));
            else
                items.add(new StringItem(3, "EDIT\nCARD"));
        }
        // make sure load card is not activated
        items.get(0).setChecked(false);
        playersList.post(this::refreshAdapterAfterSetItems);
    }

    private void onPlayerCheckedChanged(CompoundButton btnPlayer, boolean checked) {
        // The button's tag is read as the card's adapter position, boxed as an Integer.
        onPlayerSelected((int) btnPlayer.getTag());
    }

    /**
     * A null user gets a toast and leaves the strip empty; either path hides the progress overlay.
     */
    private void onUserFetched(User user) throws Exception {
        if (user == null) {
            Toast.makeText(getContext(), "Failed to fetch user", Toast.LENGTH_LONG).show();
            progressLayout.setVisibility(View.GONE);
        } else {
            addUserItems(user);
            progressLayout.setVisibility(View.GONE);
        }
    }

    private void onUserFetchFailed(Throwable e) throws Exception {
        progressLayout.setVisibility(View.GONE);
        if (getActivity() != null) {
            Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Clearing isNewRound makes the next setPlayerItems show EDIT again. The scorecard screen is
     * opened in new mode with no scorecard, using request code 112, which onActivityResult checks.
     */
    private void openNewScorecard() {
        if (isAdded()) {
            isNewRound = false;
            Intent intent = new Intent(getActivity(), ScorecardListActivity.class);
            int id = round != null ? round.id : 0;
            intent.putExtra("idforeditscreen", id);
            Bundle bundle = new Bundle();
            bundle.putString("mode", "new");
            bundle.putSerializable("scorecard_key", null);
            bundle.putString("courseid_key", courseId);
            intent.putExtras(bundle);
            startActivityForResult(intent, 112);
        }
    }

    /**
     * Expects the new round to have at least one player: the first one is checked, selected and
     * shown, and the area is opened if it is closed.
     */
    private void onRoundStarted(GamePlayRound round) throws Exception {
        progressLayout.setVisibility(View.GONE);
        DialogUtils.setTouchBlocked(false, getActivity());
        this.round = round;
        EventBus.getDefault().post(new RoundUpdateEvent(this.round));
        setPlayerItems(this.round.gamePlayRoundUsers);
        this.round.gamePlayRoundUsers.get(0).setChecked(true);
        selectedUser = this.round.gamePlayRoundUsers.get(0);
        sortHoles(selectedUser);
        this.showScorecardScore(selectedUser, this.round.id, getCurrentHoleIndex());
        if (!expandableLayout.isExpanded()) {
            //Show score detail
            toggleScoreDetailExpansion(null);
        }
    }

    /**
     * Returns at once when detached; otherwise lifts the block, shows a network or generic message
     * and clears player highlights.
     */
    private void onStartRoundFailed(Throwable e) throws Exception {
        if (getActivity() == null) {
            return;
        }
        DialogUtils.setTouchBlocked(false, getActivity());
        progressLayout.setVisibility(View.GONE);
        String errorMessage = getString(R.string.failed_to_start_round);
        if (e instanceof IOException) {
            errorMessage = getString(R.string.check_internet_connection);
        }
        Toast.makeText(getContext(), errorMessage, Toast.LENGTH_SHORT).show();
        resetCheckedItems();
    }

    /**
     * The callback runs only while attached, so a save finishing after the screen is gone does not
     * continue the flow.
     */
    private void onSaveSuccess(RangefinderCallback callback) throws Exception {
        if (getActivity() != null) {
            setLoading(false);
            callback.proceed();
        }
    }

    /**
     * A connection failure and any other failure show different messages through showDialogOnce.
     */
    private void onSaveFailed(Throwable e) throws Exception {
        if (getActivity() != null) {
            setLoading(false);
            if (e instanceof IOException) {
                BaseActivity.showDialogOnce(getActivity(), R.string.error, getString(R.string.error_no_connection), R.string.ok, null);
            } else {
                BaseActivity.showDialogOnce(getActivity(), R.string.error, getString(R.string.failed_to_save_round), R.string.ok, null);
            }
        }
    }


    private void refreshAdapterAfterSelectHole() {
        playersAdapter.notifyDataSetChanged();
    }

    /**
     * The three sheet handlers always dismiss the sheet, after saving or proceeding where needed.
     */
    private void onCancelSaveClick(View v) {
        dismissBottomSheet();
    }

    private void onAddFromContactClick(RangefinderCallback callback, View v) {
        saveRound(callback);
        dismissBottomSheet();
    }

    private void onAddManuallyClick(RangefinderCallback callback, View v) {
        callback.proceed();
        dismissBottomSheet();
    }


    private void refreshAdapterAfterCheck() {
        playersAdapter.notifyDataSetChanged();
    }

    /**
     * Called with a round picked in the load-scorecard picker. loadRound already posts the
     * selection; this also replaces the picker with the selected player's score fragment. The null
     * checks come first because a null round makes loadRound change nothing.
     */
    @Override
    public void onRoundChanged(GamePlayRound round) {
        // mark the round as a newly loaded one
        isNewRound = true;
        this.loadRound(round);
        if (round != null &&
                round.gamePlayRoundUsers != null
                && getSelectedUserIndex() < round.gamePlayRoundUsers.size()) {
            // guard against an unexpected exception
            this.showScorecardScore(round.gamePlayRoundUsers.get(getSelectedUserIndex()),
                    round.id, getCurrentHoleIndex());
        }
    }

    /**
     * Collapse score details if it is open
     */
    void collapseDetails() {
        // Closes the area only when open, since toggleScoreDetailExpansion flips the state.
        if (expandableLayout.isExpanded()) {
            toggleScoreDetailExpansion(null);
        }
    }

    /**
     * Open edit scorecard scores
     */
    void openEditScorecard() {
        // The last card's text decides the path: NEW on a saved, freshly loaded round asks to save
        // before opening a blank scorecard; anything else opens the editor with the current round,
        // or id 0 when there is none.
        final ListItem listItem = items.get(items.size()-1); // last element should be the 'EDIT' or 'NEW' card
        final StringItem stringItem = (StringItem) listItem.get();

        if (isNewRound && round != null && round.hasSaved && stringItem.str.contains("NEW")) {
            // ask to save the round first, then open a new scorecard
            showSaveConfirmation(this::openNewScorecard);
        } else if (isAdded()) {
            Intent intent = new Intent(getActivity(), ScorecardListActivity.class);
            int id = round != null ? round.id : 0;
            intent.putExtra("idforeditscreen", id);
            Bundle bundle = new Bundle();
            bundle.putSerializable("scorecard_key", round);
            bundle.putString("courseid_key", courseId);
            intent.putExtras(bundle);
            startActivityForResult(intent, 112);
        }
    }

    /**
     * Created once from the first caller's context and then reused through the static field.
     */
    ApiService getApiService() {
        if (sharedApiService == null) {
            sharedApiService = ApiClient.createRetrofit(getContext()).create(ApiService.class);
        }
        return sharedApiService;
    }

    /**
     * Select a player checkbox
     *
     * @param selectedPlayerPosition Position of the player in the list
     */
    void selectPlayerHole(int selectedPlayerPosition, int hole) {

        // Unlike updateCheckedItems, this checks exactly the given card instead of toggling it.
        for (int i = 1; i < items.size(); i++) {
            ListItem listItem = items.get(i);
            if (i == selectedPlayerPosition) {
                listItem.setChecked(true);
            } else {
                listItem.setChecked(false);
            }
        }
        playersList.post(this::refreshAdapterAfterSelectHole);
        selectedUser = (GamePlayRoundUser) items.get(selectedPlayerPosition).get();
        sortHoles(selectedUser);
        EventBus.getDefault().post(new PlayerSelectedEvent(selectedUser));

        selectedPosition = selectedPlayerPosition;
        currentHole = hole;
        // Posts the hole as hole - 1; changeHole in this fragment also receives the event and
        // stores that value when it fits the selected player's holes.
        EventBus.getDefault().post(new ChangeHoleEvent(currentHole - 1, par));
    }

    /**
     * Drives this fragment's own progress bar together with the activity-wide touch block.
     */
    public void setLoading(boolean loading) {
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        if (getActivity() != null) {
            DialogUtils.setTouchBlocked(loading, getActivity());
        }
    }

    /**
     * Change hole and par
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeHole(ChangeHoleEvent event) {
        // A hole past the selected player's last hole is ignored: with 9 holes, event.hole 12
        // changes nothing. With no player selected any hole is accepted.
        if (selectedUser != null && event.hole < selectedUser.holes.size()) {
            currentHole = event.hole;
            par = event.par;
            playersAdapter.setSelectedHole(getCurrentHoleIndex());
        } else if (selectedUser == null) {
            currentHole = event.hole;
            par = event.par;
            playersAdapter.setSelectedHole(getCurrentHoleIndex());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 1112 on request 112 carries the edited round under
        // ScorecardListActivity.resultKey; the score fragment is rebuilt only when loadRound
        // accepts it.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 112 && resultCode == 1112) {
            Bundle bundle = data.getExtras();
            if (loadRound((GamePlayRound) bundle.getSerializable(ScorecardListActivity.resultKey))) {
                if (round != null &&
                        round.gamePlayRoundUsers != null
                        && getSelectedUserIndex() < round.gamePlayRoundUsers.size()) {
                    // guard against an unexpected exception
                    showScorecardScore(round.gamePlayRoundUsers.get(getSelectedUserIndex()),
                            round.id, getCurrentHoleIndex());
                }
            }
        }
    }


    /**
     * Fragment lifecycle
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Arguments are read once here; currentHole and par default to 0 when the arguments lack
        // them.
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            courseId = getArguments().getString("COURSE_ID");
            currentHole = getArguments().getInt("CURRENT_HOLE");
            par = getArguments().getInt("PAR");
            allHolePars = getArguments().getIntegerArrayList("ALL_HOLE_PARS");
        }
        disposables = new CompositeDisposable();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The adapter is built before any round exists, so it starts with the raw currentHole and
        // the card list stays empty until the user fetch fills it.
        View view = inflater.inflate(R.layout.fragment_scorecard_players, container, false);

        View.OnClickListener editClick = this::onEditClick;
        progressBar = view.findViewById(R.id.progress);
        CompoundButton.OnCheckedChangeListener loadCard = this::onLoadCardToggled;
        View.OnClickListener startRound = this::onStartRoundClick;
        progressLayout = view.findViewById(R.id.layoutProgress);
        CompoundButton.OnCheckedChangeListener playerChecked = this::onPlayerCheckedChanged;


        playersList = view.findViewById(R.id.listPlayersAndScores);
        expandableLayout = view.findViewById(R.id.expandablePlayerScore);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        playersAdapter = new PlayersAdapter(getContext(), items, loadCard, editClick, startRound, playerChecked,
                getCurrentHoleIndex(), allHolePars);
        playersList.setAdapter(playersAdapter);
        playersList.setLayoutManager(layoutManager);

        // get a handle to the api service
        apiService = ApiClient.createRetrofit(getContext()).create(ApiService.class);

        // The overlay stays until onUserFetched or onUserFetchFailed hides it.
        progressLayout.setVisibility(View.VISIBLE);

        // look up the current logged user - show it in the first scoreboard
        disposables.add(CurrentUserProvider.getInstance().fetchUser(true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onUserFetched,
                        this::onUserFetchFailed));

        // Registration is in onCreateView and removal is in onDestroyView, so each view
        // registers this fragment once.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unregistering here stops bus events from reaching a fragment whose views are gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Pending requests are disposed only when the fragment itself is destroyed, so they
        // survive view recreation.
        disposables.dispose();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toggleScoreDetailExpansion(ExpansionToggleEvent event) {
        try {
            //Set item to default card
            ListItem listItem = items.get(0);
            StringItem stringItem = (StringItem) listItem.get();
            if (stringItem.str.equals("CANCEL") && expandableLayout.isExpanded()) {
                stringItem.str = "LOAD\nCARD";
                stringItem.setChecked(false);
                playersAdapter.notifyItemChanged(0);
            }
        } catch (Exception e) {
            Log.e(getClassName(), "Error toggling details", e);
        }
        expandableLayout.toggle();
        if (event != null &&!expandableLayout.isExpanded()) {
            //hardcoded Post pt determina recyclerview de userList sa fie recreat
            resetCheckedItems();
        }
        EventBus.getDefault().post(new ExpansionStateEvent(expandableLayout.isExpanded()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void updateGamePlayRound(ScoreChangedEvent event) {
        if (getActivity() != null) {
            ((RangefinderActivity) getActivity()).setLoading(true);
        }
        int id = selectedUser.holes.get(getCurrentHoleIndex()).getId();

        Single<GamePlayRoundResponse> requestObservable = null;
        if (event.score != null && event.putts != null && event.fairway != null) {
            requestObservable = getApiService().updateGamePlayRound(id, event.score, event.putts, event.fairway);
        } else if (event.score != null) {
            requestObservable = getApiService().updateScore(id, event.score);
        } else if (event.putts != null) {
            requestObservable = getApiService().updatePutts(id, event.putts);
        } else if (event.fairway != null) {
            requestObservable = getApiService().updateFairway(id, event.fairway);
        }
        // No request is made when the event carries none of the three fields.
        if (requestObservable != null) {
            disposables.add(requestObservable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(response -> response.gamePlayRound)
                    .subscribe(this::onScoreUpdated,
                            this::onScoreUpdateFailed));
        }
    }
}
