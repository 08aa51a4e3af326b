/*
 * View holder for a grand-total cell: the constructor looks up the player total, putts and round
 * views in the inflated cell, then points each alias field at one of those same views. Because
 * both names hold one widget, text set through either name shows in the same view.
 */
package com.ixrivik.app.presentation.screens.gps.fullscorecard.holders;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder;
import com.ixrivik.app.R;

public class GrandTotalCellHolder extends AbstractViewHolder {
    // The names ScorecardTableAdapter reads.
    public final TextView scoreText;
    public final TextView signedScoreText;
    public final TextView puttsText;
    public final TextView roundLabel;
    public final TextView puttsLabel;
    public final TextView puttsValue;
    public final TextView puttsTitle;
    public final TextView playerTotal;
    public final TextView roundValue;
    public final TextView roundTitle;

    public GrandTotalCellHolder(View itemView) {
        super(itemView);
        playerTotal = (TextView) itemView.findViewById(R.id.tvPlayerTotal);
        puttsValue = (TextView) itemView.findViewById(R.id.tvPuttsValue);
        puttsTitle = (TextView) itemView.findViewById(R.id.tvPuttsTitle);
        roundValue = (TextView) itemView.findViewById(R.id.tvRoundValue);
        roundTitle = (TextView) itemView.findViewById(R.id.tvRoundTitle);
        final RelativeLayout mCellContainer = (RelativeLayout) itemView
                .findViewById(R.id.cell_container);
        // Pairings: score is the round value, signed score is the player total, putts is the putts
        // value, and the two labels are the round and putts titles. If an id is missing from the
        // layout, findViewById returns null and its alias is null as well.
        scoreText = roundValue;
        signedScoreText = playerTotal;
        puttsText = puttsValue;
        roundLabel = roundTitle;
        puttsLabel = puttsTitle;
    }
}
