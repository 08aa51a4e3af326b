/*
 * View holder for one hole cell in the scorecard table: the constructor finds the points, fairway,
 * putts, enter-score button, points-details layout and container views, then sets a final alias
 * field to each one. Both names point to the same widget, so text, visibility or listeners set
 * through either name affect one view.
 */
package com.ixrivik.app.presentation.screens.gps.fullscorecard.holders;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder;
import com.ixrivik.app.R;

public class HoleCellHolder extends AbstractViewHolder {
    // The names ScorecardTableAdapter reads.
    public final RelativeLayout container;
    public final TextView scoreText;
    public final TextView fairwayText;
    public final TextView puttsText;
    public final Button enterScoreView;
    public final LinearLayout statsLayout;
    public final RelativeLayout cellContainer;
    /**
     * These five fields are not final; assigning a new view to one later leaves its final alias
     * pointing at the view found in the constructor.
     */
    public TextView points;
    public TextView fairwayValue;
    public TextView puttsValue;
    public Button enterScoreButton;
    public LinearLayout pointsDetails;

    public HoleCellHolder(View itemView) {
        super(itemView);
        points = (TextView) itemView.findViewById(R.id.tvPoints);
        fairwayValue = (TextView) itemView.findViewById(R.id.tvFairwayValue);
        puttsValue = (TextView) itemView.findViewById(R.id.tvPuttsValue);
        enterScoreButton = (Button) itemView.findViewById(R.id.btnEnterScore);
        pointsDetails = (LinearLayout) itemView.findViewById(R.id.llPointsDetails);
        cellContainer = (RelativeLayout) itemView.findViewById(R.id.cell_container);
        // The cell container must be assigned first because container copies it; each later alias
        // copies a field already set above.
        container = cellContainer;
        scoreText = points;
        fairwayText = fairwayValue;
        puttsText = puttsValue;
        enterScoreView = enterScoreButton;
        statsLayout = pointsDetails;
    }

}
