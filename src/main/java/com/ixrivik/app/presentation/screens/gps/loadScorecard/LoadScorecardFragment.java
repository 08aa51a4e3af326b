/*
 * Shows the saved scorecards for one course in a ListView and lets the user select one to load,
 * open in full, or delete. The fragment acts as the presenter's view. onActivityCreated builds a
 * LoadScorecardPresenterImpl, attaches the fragment and requests the list. The presenter then
 * answers through showScorecards, showProgress, showRoundLoaded and restoreScrollPosition. The
 * scorecards list is the same object the adapter holds, so selection flags and removals are shared
 * between them. A loaded round goes to the static roundCallback, which newInstance sets and
 * onDestroy clears only while the host is finishing.
 */
package com.ixrivik.app.presentation.screens.gps.loadScorecard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.facebook.FacebookSdk;
import com.ixrivik.app.R;
import com.ixrivik.app.data.v1.GamePlayRound;
import com.ixrivik.app.presentation.screens.gps.RoundChangeListener;
import com.ixrivik.app.presentation.screens.gps.fullscorecard.FullScorecardActivity;
import com.ixrivik.app.presentation.screens.gps.loadScorecard.request.ScorecardItem;
import com.ixrivik.app.util2.DialogUtils;

import java.util.ArrayList;

public class LoadScorecardFragment extends Fragment implements LoadScorecardView, LoadScorecardListener {

    public static final String TAG = LoadScorecardFragment.class.getSimpleName();

    LinearLayout emptyLayout;
    RelativeLayout listLayout;
    ListView scorecardList;
    private LoadScorecardAdapter adapter;
    TextView loadButton;
    ProgressBar progressBar;

    private ViewGroup headerView;

    private Context context;
    private String courseId;
    /**
     * Owned here and passed by reference to each new adapter. showScorecards refills it in place
     * rather than replacing it.
     */
    private ArrayList<ScorecardItem> scorecards = new ArrayList<>();

    LoadScorecardPresenter presenter;
    /**
     * Static, so it is shared by all instances and holds whatever the latest newInstance call set.
     * ownCallback keeps this instance's own value for the comparison in onDestroy.
     */
    public static RoundChangeListener roundCallback;
    private RoundChangeListener ownCallback;

    /**
     * Passes the list position unchanged to the adapter's closeItem.
     */
    private void closeSwipeItem (int position) {
        adapter.closeItem(position);
    }

    void onLoadClicked (View view) {
        loadSelectedScorecard();
    }



    public static LoadScorecardFragment newInstance (RoundChangeListener roundCallback,String courseId) {
        LoadScorecardFragment fragment = new LoadScorecardFragment();
        fragment.setCourseId(courseId);
        // Assigns the static field through the instance, so this replaces the callback for every
        // instance.
        fragment.roundCallback = roundCallback;
        fragment.ownCallback = roundCallback;
        return fragment;
    }

    public String getCourseId () {
        return this.courseId;
    }

    /**
     * Loads the round behind the selected item. If several items were flagged, the last one in the
     * list wins, although selectItem keeps at most one flagged. An empty list and a list with
     * nothing selected each show their own toast instead of loading.
     */
    public void loadSelectedScorecard () {


        ScorecardItem selectedScorecard = null;

        if (!scorecards.isEmpty()) {

            for (int i = 0 ; i < scorecards.size() ; i ++) {
                if (scorecards.get(i).isSelected()) {
                    selectedScorecard = scorecards.get(i);
                }
            }

            if (selectedScorecard != null) {
                presenter.loadRound(selectedScorecard.getId());
                Log.e("Selected Scorecard", selectedScorecard.getNames() + " " + selectedScorecard.getDateTime());
            } else {
                Toast.makeText(getActivity(), getString(R.string.load_sc_no_item_selected_alert), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getActivity(), getString(R.string.load_sc_no_data_to_load), Toast.LENGTH_SHORT).show();
        }


    }

    public void setCourseId (String courseId) {
        this.courseId = courseId;
    }

    /**
     * Flags the item at position and clears the flag on every other item. Tapping an item that is
     * already selected changes nothing but still refreshes the list. Selecting also gives the load
     * button its accent colours and makes it clickable.
     */
    @Override
    public void selectItem(int position) {
        if (!scorecards.get(position).isSelected()) {
            scorecards.get(position).setSelected(true);
            loadButton.setBackgroundColor(androidx.core.content.ContextCompat.getColor(FacebookSdk.getApplicationContext(),R.color.accent));
            loadButton.setTextColor(androidx.core.content.ContextCompat.getColor(FacebookSdk.getApplicationContext(),R.color.white));
            loadButton.setClickable(true);

            for (int i = 0 ; i < scorecards.size() ; i ++) {
                if (i != position) {
                    if (scorecards.get(i).isSelected()) {
                        scorecards.get(i).setSelected(false);
                    }
                }

            }
        }
        adapter.notifyDataSetChanged();

    }

    @Override
    public void showProgress (boolean show) {
        // Passes the same flag to DialogUtils.setTouchBlocked and to the progress bar's
        // visibility.
        DialogUtils.setTouchBlocked(show,getActivity());
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showErrorMessage () {
        // Skips the toast once the fragment is no longer attached.
        if (isAdded())
            Toast.makeText(FacebookSdk.getApplicationContext(),FacebookSdk.getApplicationContext().getString(R.string.error_default),Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showScorecards (ArrayList<ScorecardItem> scorecards) {
        // A null result and an empty result both switch to the empty layout and clear the shared
        // list. The adapter is refreshed only if an earlier non-empty result created one.
        if (scorecards == null || scorecards.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            scorecardList.removeHeaderView(headerView);
            listLayout.setVisibility(View.GONE);
            this.scorecards.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else {
            emptyLayout.setVisibility(View.GONE);
            // The header is removed before it is added, so a second non-empty result does not
            // stack a second header above the rows.
            scorecardList.removeHeaderView(headerView);
            scorecardList.addHeaderView(headerView);
            listLayout.setVisibility(View.VISIBLE);
            this.scorecards.clear();
            this.scorecards.addAll(scorecards);
            // A new adapter is built for every non-empty result. The first item is selected at
            // once, so the load button is ready straight away.
            adapter = new LoadScorecardAdapter(this.scorecards,context,this);
            scorecardList.setAdapter(adapter);
            selectItem(0);
        }
    }

    @Override
    public void showDefaultError () {
        Toast.makeText(FacebookSdk.getApplicationContext(),getString(R.string.error_default),Toast.LENGTH_SHORT).show();

    }

    @Override
    public void showRoundLoaded (GamePlayRound round) {
        // Uses the static callback, so the round goes to whichever listener was registered last.
        // With no callback registered, only the toast appears.
        if (roundCallback != null) {
            roundCallback.onRoundChanged(round);
        }
        Toast.makeText(FacebookSdk.getApplicationContext(),"Card loaded sucessfully",Toast.LENGTH_SHORT).show();

    }

    @Override
    public void openFullScorecard (ScorecardItem item) {
        Intent intent = new Intent(getActivity(),FullScorecardActivity.class);
        // The round id travels as a String, and VIEW_ONLY is set to true.
        intent.putExtra("ROUND_ID",String.valueOf(item.getId()));
        intent.putExtra("VIEW_ONLY",true);
        getActivity().startActivity(intent);
    }

    //==============================================================================================
    // Fragment Lifecycle
    //==============================================================================================


    @Override
    public void onActivityCreated (Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A new presenter is built on each creation. The old one was detached in onDestroy, and
        // its disposed CompositeDisposable would dispose any new request added to it immediately.
        presenter = new LoadScorecardPresenterImpl();
        presenter.attachView(this);
        presenter.loadScorecards(getCourseId());
    }

    @Override
    public void onAttach (Context context) {
        super.onAttach(context);

        // Kept for the adapter, which showScorecards creates later.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_load_card_list, container, false);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.id_ll_empty_scorecard);
        listLayout = (RelativeLayout) rootView.findViewById(R.id.id_rl_scorecard_list);
        loadButton = (TextView) rootView.findViewById(R.id.id_btn_sc_load_scorecard);
        progressBar = (ProgressBar) rootView.findViewById(R.id.id_load_sc_Loader);
        scorecardList = (ListView) rootView.findViewById(R.id.id_rv_load_scorecard_list);
        loadButton.setOnClickListener(view -> onLoadClicked(view));

        // Inflated with the list as parent so it gets layout params, but it is not attached.
        // showScorecards adds it only when there are rows to show.
        headerView = (ViewGroup) inflater.inflate(R.layout.cell_load_sc_first_cell, scorecardList, false);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LoadScorecardPresenter presenter = this.presenter;
        if (presenter != null) {
            // Disposes pending requests and clears the presenter's view, so results that are still
            // pending are not delivered to this fragment.
            presenter.detach();
        }
        // The host re-adds this same instance after a score detail replaced it, so the callback is
        // only dropped when the host activity itself is finishing.
        if (roundCallback == ownCallback && getActivity() != null && getActivity().isFinishing()) {
            roundCallback = null;
        }
    }

    @Override
    public void onLoadRequested(ScorecardItem item, int position) {
        // Closes the swiped row first, then asks the presenter to delete the item on the server.
        // The row leaves the list only when that call succeeds, through restoreScrollPosition.
        closeSwipeItem(position);
        presenter.loadScorecardRound(item);
    }

    @Override
    public void restoreScrollPosition(ScorecardItem item) {
        if (item != null) {
            // The first visible position and its pixel offset are read before the removal, because
            // the children shift afterwards. For example, row 4 scrolled 30px past the top gives
            // setSelectionFromTop(4, -30).
            int firstVisiblePosition = scorecardList.getFirstVisiblePosition();
            View favoritesVisibleView = scorecardList.getChildAt(0);
            int firstVisibleViewPixelsFromTop = favoritesVisibleView != null ? favoritesVisibleView.getTop() : 0;

            // Without an adapter there is no list to edit, so the whole list is requested again
            // instead.
            if (adapter == null) {
                if (this.presenter != null) {
                    this.presenter.loadScorecards(getCourseId());
                }
            } else {
                boolean removed = adapter.removeItem(item);
                if (removed) {
                    // keep the list at the same scroll offset after the item is gone
                    scorecardList.setSelectionFromTop(firstVisiblePosition, firstVisibleViewPixelsFromTop);
                }
            }
        }
    }

    /**
     * Delete failures from the presenter arrive here and nothing is shown to the user.
     */
    @Override
    public void showLoadError(Throwable throwable) {

    }
}
