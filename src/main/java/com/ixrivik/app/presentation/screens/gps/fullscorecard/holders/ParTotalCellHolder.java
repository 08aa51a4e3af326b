/*
 * View holder for a par total cell: it finds the par total, round and putts values, their titles
 * and the cell container, then gives each one a second final name. Both names refer to one widget,
 * so writes through either name change the same view.
 */
package com.ixrivik.app.presentation.screens.gps.fullscorecard.holders;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder;
import com.ixrivik.app.R;

public class ParTotalCellHolder extends AbstractViewHolder {
    // The names ScorecardTableAdapter reads.
    public final TextView roundLabel;
    public final TextView puttsLabel;
    public final TextView signedScoreText;
    public final TextView scoreText;
    public final TextView puttsText;
    public final RelativeLayout container;
    public final TextView roundValue;
    public final TextView puttsValue;
    public final TextView parTotal;
    public final TextView puttsTitle;
    public final TextView roundTitle;
    public final RelativeLayout cellContainer;

    public ParTotalCellHolder(View itemView) {
        super(itemView);
        parTotal = (TextView) itemView.findViewById(R.id.tvParTotal);
        roundValue = (TextView) itemView.findViewById(R.id.tvRoundValue);
        roundTitle = (TextView) itemView.findViewById(R.id.tvRoundTitle);
        puttsValue = (TextView) itemView.findViewById(R.id.tvPuttsValue);
        puttsTitle = (TextView) itemView.findViewById(R.id.tvPuttsTitle);
        cellContainer = (RelativeLayout) itemView.findViewById(R.id.cell_container);
        // Pairings: round and putts labels are the titles, signed score is the par total, score is
        // the round value, putts is the putts value, and container is the cell container. Each
        // alias copies a field already set above.
        roundLabel = roundTitle;
        puttsLabel = puttsTitle;
        signedScoreText = parTotal;
        scoreText = roundValue;
        puttsText = puttsValue;
        container = cellContainer;
    }
}
