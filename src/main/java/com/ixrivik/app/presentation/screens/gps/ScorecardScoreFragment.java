/*
 * Lets the user record the score, putts and fairway result for the current hole of the selected
 * player. Two horizontal lists of choice items (scores 0 to 12, putts 0 to 9) and a fairway radio
 * group are driven by selectScore, selectPutts and checkFairway, which mark the chosen item. When
 * publishEvent is true, those methods pass a ScoreChangedEvent to l on the default EventBus and
 * set the activity's loading state. Player-selection and hole-change events re-sync the controls
 * from selectedUser.holes without publishing. The chosen score limits the putts: only putt counts
 * lower than the score are enabled. All select calls need the views set up in onCreateView, so
 * they must not run before it.
 */
package com.ixrivik.app.presentation.screens.gps;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrivik.app.R;
import com.ixrivik.app.data.v1.GamePlayRound;
import com.ixrivik.app.data.v1.GamePlayRoundUser;
import com.ixrivik.app.presentation.common.base.BaseActivity;
import com.ixrivik.app.presentation.screens.gps.fullscorecard.FullScorecardActivity;
import com.ixrivik.app.presentation.screens.gps.scorecard.ScoresAndPuttsAdapter;
import com.ixrivik.app.presentation.screens.gps.scorecard.ScoresAdapter;
import com.ixrivik.app.presentation.screens.gps.events.ChangeHoleEvent;
import com.ixrivik.app.presentation.screens.gps.events.PlayerSelectedEvent;
import com.ixrivik.app.presentation.screens.gps.events.RoundUpdateEvent;
import com.ixrivik.app.presentation.screens.gps.events.ScoreChangedEvent;
import com.ixrivik.app.presentation.screens.gps.model.ListItem;
import com.ixrivik.app.presentation.screens.gps.model.StringItem;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScorecardScoreFragment extends Fragment {
    /**
     * selectedUser, round, currentHole and holePars come from the fragment arguments in onCreate;
     * PlayerSelectedEvent later replaces selectedUser and RoundUpdateEvent replaces round.
     */
    GamePlayRoundUser selectedUser;
    GamePlayRound round;
    /**
     * Zero-based index into selectedUser.holes and holePars; onChangeHole changes it only when the
     * new index is within selectedUser.holes.
     */
    int currentHole;
    ScoresAdapter scoresAdapter;
    ScoresAndPuttsAdapter puttsAdapter;
    /**
     * Par per hole, indexed by currentHole; a null entry makes the score listener refuse the score
     * and show the no-par dialog.
     */
    ArrayList<Integer> holePars;
    RecyclerView scoresList;
    RecyclerView puttsList;
    RadioGroup fairwayGroup;
    RadioGroup.OnCheckedChangeListener fairwayListener;

    /**
     * Falls back to hole 0 when currentHole runs past the selected player's hole list, so
     * currentHole 18 with 18 holes gives 0; with no player it returns currentHole unchanged.
     */
    int getHoleIndex() {
        if (selectedUser != null) {
            return currentHole < selectedUser.holes.size() ? currentHole : 0;
        }
        return currentHole;
    }

    /**
     * Backing lists shared with the two adapters; the build methods clear and refill them in
     * place, so the adapters keep the same list instances, and a list position equals the number
     * it shows.
     */
    ArrayList<ListItem> scoreItems = new ArrayList<>();
    ArrayList<ListItem> puttItems = new ArrayList<>();

    ArrayList<ListItem> buildPuttItems() {
        puttItems.clear();
        // Ten putt choices, 0 to 9, all disabled until selectScore enables the ones below the
        // chosen score.
        for(int i = 0; i <= 9; i++) {
            ListItem item = new StringItem("" + i);
            item.setEnabled(false);
            puttItems.add(item);
        }
        return puttItems;
    }

    ArrayList<ListItem> buildScoreItems() {
        scoreItems.clear();
        // Thirteen score choices, 0 to 12; item i shows the text of i, so a list position is also
        // the score value.
        for(int i = 0; i <= 12; i++) {
            scoreItems.add(new StringItem("" + i));
        }
        return scoreItems;
    }
    /**
     * Last fairway value set by fairwayListener, as produced by fairwayForId.
     */
    String fairway;

    /**
     * Clears the fairway and the score; selectScore with -1 also unchecks and disables every putt
     * item, so putts are reset too.
     */
    void resetSelections() {
        checkFairway("", false);
        selectScore(-1, false);
    }
    /**
     * Any string other than right, left or center, including the empty string from
     * resetSelections, clears the group. The listener is detached while the group changes so that
     * restoring saved hole data does not fire fairwayListener and send a ScoreChangedEvent; it is
     * reattached at the end of every path.
     */
    void checkFairway(String fairway, boolean publishEvent) {
        if(fairway != null) {
            fairwayGroup.setOnCheckedChangeListener(null);
            if(fairway.equals("right")) {
                fairwayGroup.check(R.id.btnRightArrow);
            } else if(fairway.equals("left")) {
                fairwayGroup.check(R.id.btnLeftArrow);
            } else if(fairway.equals("center")) {
                fairwayGroup.check(R.id.btnCenter);
            } else {
                fairwayGroup.clearCheck();
            }
        } else {
            fairwayGroup.setOnCheckedChangeListener(null);
            fairwayGroup.clearCheck();
            fairwayGroup.setOnCheckedChangeListener(fairwayListener);
        }
        fairwayGroup.setOnCheckedChangeListener(fairwayListener);
    }

    /**
     * Unchecks every putt item and checks the one at index putts; null or -1 leaves none checked.
     * The value sent is parsed from the item's label, so index 3 sends 3, with 0 as the fallback
     * if parsing fails.
     */
    void selectPutts(final Integer putts, boolean publishEvent) {
        for(ListItem item : puttItems) {
            item.setChecked(false);
        }
        if(putts != null && putts != -1) {
            puttItems.get(putts).setChecked(true);
            int puttsNum;
            try {
                puttsNum = Integer.parseInt(((StringItem) puttItems.get(putts).get()).str);
            } catch (Exception e) {
                puttsNum = 0;
            }
            // Only user-driven calls publish; calls that restore saved hole data pass false, so
            // the stored value is not sent back.
            if (publishEvent) {
                EventBus.getDefault().post(new ScoreChangedEvent(null, null, puttsNum));
                if(getActivity() != null) {
                    ((RangefinderActivity)getActivity()).setLoading(true);
                }
            }
        }

        // The call to j and the call to y1 are deferred through post on the list; the position
        // guard keeps the value passed to y1 within the list size.
        puttsList.post(new Runnable() {
            @Override
            public void run() {
                puttsAdapter.notifyDataSetChanged();
                if(putts != null && putts != -1 && putts < puttItems.size()) {
                    puttsList.getLayoutManager().scrollToPosition(putts);
                }
            }
        });
    }
    /**
     * Checks the score item at index score and enables exactly the putt items with a smaller
     * index: score 4 enables putts 0 to 3 and disables 4 to 9. A null or -1 score unchecks and
     * disables all putts.
     */
    void selectScore(final Integer score, boolean publishEvent) {
        for(ListItem item : scoreItems) {
            item.setChecked(false);
        }

        if(score != null && score != -1) {
            scoreItems.get(score).setChecked(true);
            // Stays 0 when the label does not parse.
            int tScore = 0;
            // Only putt counts below the selected score can be chosen
            for (int i = 0; i < puttItems.size(); i++) {
                if (i < score) {
                    puttItems.get(i).setEnabled(true);
                } else {
                    puttItems.get(i).setEnabled(false);
                }
            }
            try {
                tScore = Integer.parseInt(((StringItem) scoreItems.get(score).get()).str);
            } catch (Exception e) {
            }
            if(publishEvent) {
                EventBus.getDefault().post(new ScoreChangedEvent(null, tScore, null));
                if(getActivity() != null) {
                    ((RangefinderActivity)getActivity()).setLoading(true);
                }
            }
        } else {
            for(ListItem item : puttItems) {
                item.setChecked(false);
                item.setEnabled(false);
            }
        }

        // Both lists get the deferred call because enabling putts above changed the putt items as
        // well as the score items.
        puttsList.post(new Runnable() {
            @Override
            public void run() {
                puttsAdapter.notifyDataSetChanged();
            }
        });

        scoresList.post(new Runnable() {
            @Override
            public void run() {
                scoresAdapter.notifyDataSetChanged();
                if(score != null && score != -1 && score < scoreItems.size()) {
                    scoresList.getLayoutManager().scrollToPosition(score);
                }
            }
        });
    }

    /**
     * Opens FullScorecardActivity only when the host activity was started with a COURSE_ID extra.
     * It passes that id and the current round, and starts the activity from the host with request
     * code 113.
     */
    void setupFullScorecardButton(View view) {
        TextView fullScorecardButton = view.findViewById(R.id.btnShowFullScorecard);
        fullScorecardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String courseId =(getActivity().getIntent().getStringExtra("COURSE_ID"));

                if(courseId != null) {
                    Intent startIntent = new Intent(getActivity(), FullScorecardActivity.class);
                    startIntent.putExtra("COURSE_ID", courseId);
                    startIntent.putExtra("ROUND", round);
                    getActivity().startActivityForResult(startIntent, 113);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only request 113 with result code 100, and only by logging the returned hole
        // number and player index; each defaults to 100 when absent.
        if(requestCode == 113 && resultCode == 100) {
            Log.v("holeNumber", String.valueOf(data.getIntExtra("holeNumber", 100)));
            Log.v("holeNumber", String.valueOf(data.getIntExtra("playerIndex", 100)));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scorecard_scores, container,false);
        Log.v("ScorecardScoreFragment", "onCreateView");
        setupFullScorecardButton(view);
        // Score taps are accepted only when the current hole has a par. Otherwise a one-time error
        // dialog is shown, and if the tap had checked the button, pressing OK unchecks it again.
        CompoundButton.OnCheckedChangeListener scoreListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                boolean bb = b;
                if(holePars != null && holePars.get(currentHole) != null) {
                    // The button's tag is read as an int and used as the score index.
                    int score = (int)compoundButton.getTag();
                    selectScore(score, true);
                } else {
                    if(getActivity() != null) {
                        BaseActivity activity = (BaseActivity) getActivity();
                        BaseActivity.showDialogOnce(
                                getActivity(), R.string.error, getString(R.string.no_par_hcp_msg), R.string.ok,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        if (bb) {
                                            compoundButton.setChecked(false);
                                        }
                                        dialogInterface.dismiss();
                                    }
                                });
                    }
                }
            }
        };
        // Handed to the putts adapter as a click handler that does nothing.
        View.OnClickListener emptyClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        };
        CompoundButton.OnCheckedChangeListener puttsListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                int putts = (int)compoundButton.getTag();
                selectPutts(putts, true);
            }
        };

        RecyclerView.LayoutManager layoutManagerScores = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        RecyclerView.LayoutManager layoutManagerPutts = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);

        TextView txtScore = view.findViewById(R.id.txtScore);
        TextView txtPutts = view.findViewById(R.id.txtPutts);
        TextView txtFairway = view.findViewById(R.id.txtFairway);
        fairwayGroup = view.findViewById(R.id.grpFairway);
        fairwayGroup.clearCheck();
        // Fires on user taps and sends only the fairway field of a ScoreChangedEvent, with score
        // and putts null.
        fairwayListener = new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                fairway = fairwayForId(i);
                EventBus.getDefault().post(new ScoreChangedEvent(fairway, null, null));
            }
        };
        fairwayGroup.setOnCheckedChangeListener(fairwayListener);
        scoresList = view.findViewById(R.id.listScores);
        scoresList.setLayoutManager(layoutManagerScores);
        puttsList = view.findViewById(R.id.listPutts);
        puttsList.setLayoutManager(layoutManagerPutts);

        // The build methods run here, so the lists are filled before the adapters receive them.
        scoresAdapter = new ScoresAdapter(getContext(), buildScoreItems(), scoreListener);
        scoresList.setAdapter(scoresAdapter);

        puttsAdapter = new ScoresAndPuttsAdapter(getContext(), buildPuttItems(), puttsListener, emptyClickListener);
        puttsList.setAdapter(puttsAdapter);

        // Restores the saved fairway, score and putts for the current hole without publishing;
        // score goes before putts because selectScore resets which putt items are enabled.
        if(selectedUser != null) {
            checkFairway(selectedUser.holes.get(getHoleIndex()).getFairway(), false);
            selectScore(selectedUser.holes.get(getHoleIndex()).getScore(), false);
            selectPutts(selectedUser.holes.get(getHoleIndex()).getPutts(), false);
        }
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read only when a selected player was passed; otherwise selectedUser, round
        // and holePars stay null and onCreateView restores nothing.
        if(getArguments() != null && getArguments().getSerializable("SELECTED_GAME_PLAY_USER") != null) {
            selectedUser = (GamePlayRoundUser)getArguments().getSerializable("SELECTED_GAME_PLAY_USER");
            int roundId = getArguments().getInt("ROUND_ID");
            currentHole = getArguments().getInt("CURRENT_HOLE");
            round = (GamePlayRound) getArguments().getSerializable("ROUND");
            holePars = getArguments().getIntegerArrayList("ALL_HOLE_PARS");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the call to r in onStop, so each start of the fragment matches one stop.
        EventBus.getDefault().register(this);
    }

    @SuppressLint("NonConstantResourceId")
    String fairwayForId(int btnId) {
        switch(btnId) {
            case R.id.btnLeftArrow:
                return "left";
            case R.id.btnRightArrow:
                return "right";
            case R.id.btnCenter:
            default:
                return "center";
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onRoundUpdate(RoundUpdateEvent e) {
        Log.v("Round", "onRoundUpdate");
        if(e.round != null) {
            round = e.round;
            Log.v("Round", String.valueOf(round.getGolferCourseUUID()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onRoundUpdated(PlayerSelectedEvent e) {
        if(e.user != null) {
            selectedUser = e.user;
            selectScore(selectedUser.holes.get(getHoleIndex()).getScore(), false);
            selectPutts(selectedUser.holes.get(getHoleIndex()).getPutts(), false);
            checkFairway(e.user.holes.get(getHoleIndex()).getFairway(), false);
        } else {
            resetSelections();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeHole(ChangeHoleEvent e) {
        Log.v("onChangeHole", String.valueOf(e.holeIndex));
        if(selectedUser != null && e.holeIndex < selectedUser.holes.size()) {
            currentHole = e.holeIndex;
            selectScore(selectedUser.holes.get(getHoleIndex()).getScore(), false);
            selectPutts(selectedUser.holes.get(getHoleIndex()).getPutts(), false);
            checkFairway(selectedUser.holes.get(getHoleIndex()).getFairway(), false);
        } else {
            resetSelections();
        }
    }
}
