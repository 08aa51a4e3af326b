/*
 * Handles taps on the full scorecard table. Only a tap on a hole cell whose enter-score view is
 * showing does anything: it returns that cell's hole number and row position to the host activity
 * and then closes it. Header clicks and long presses do nothing. The context passed in must be a
 * FullScorecardActivity, because it is cast to one when the result is sent.
 */
package com.ixrivik.app.presentation.screens.gps.fullscorecard.table;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrivik.app.data.remote.model.ApiHole;
import com.ixrivik.app.presentation.screens.gps.fullscorecard.FullScorecardActivity;
import com.ixrivik.app.presentation.screens.gps.fullscorecard.holders.HoleCellHolder;
import com.ixrivik.app.presentation.screens.gps.fullscorecard.cellmodels.CellItem;

import com.evrencoskun.tableview.ITableView;
import com.evrencoskun.tableview.listener.ITableViewListener;

public class ScoreCellClickListener implements ITableViewListener {
    private ITableView tableView;
    private Context context;

    public ScoreCellClickListener(ITableView p_jTable, Context p_jContext) {
        tableView = p_jTable;
        context = p_jContext;
    }

    @Override
    public void onRowHeaderClicked(RecyclerView.ViewHolder rv, int p_iRow) {

    }

    @Override
    public void onColumnHeaderClicked(RecyclerView.ViewHolder rv, int p_iColumn) {

    }

    @Override
    public void onColumnHeaderLongPressed(RecyclerView.ViewHolder p_jCellView, int p_iColumnPosition) {

    }

    @Override
    public void onRowHeaderLongPressed(RecyclerView.ViewHolder p_jCellView, int p_iRowPosition) {

    }

    @Override
    public void onCellClicked(RecyclerView.ViewHolder p_jCellView, int p_iColumnPosition, int p_iRowPosition) {

        if (p_jCellView instanceof HoleCellHolder) {
            // The adapter makes the enter-score view visible only for hole cells in state 2, so
            // hole cells in any other state do nothing when tapped.
            if (((HoleCellHolder) p_jCellView).enterScoreView.getVisibility() == View.VISIBLE) {
                // The lookup passes column first, then row, and casts the cell's data straight to
                // ApiHole. A cell with no data is skipped by the null check below.
                ApiHole cItem = (ApiHole) (((CellItem) (tableView.getAdapter().getCellItem(p_iColumnPosition, p_iRowPosition))).getData());
                if (cItem != null) {
                    Log.v("ApiHole", String.valueOf(cItem.getHoleNumber()));
                    // The result goes back with result code 100, and the activity is finished
                    // right after, so the caller gets it in its activity-result callback.
                    Intent output = new Intent();
                    output.putExtra("holeNumber", cItem.getHoleNumber());
                    // The row position is sent as the player index because each table row has one
                    // player header.
                    output.putExtra("playerIndex", p_iRowPosition);
                    ((FullScorecardActivity) context).setResult(100, output);
                    ((FullScorecardActivity) context).finish();
                }
            }

        }
    }
}
