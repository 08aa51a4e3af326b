package com.ixrivik.app.presentation.screens.gps.fullscorecard.holders;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrivik.app.R;

/**
 * Holds the views of the par total column header: the total value and its label.
 */
public class ParHeaderHolder extends com.evrencoskun.tableview.f.c.g.b {
    public final TextView parHeaderTotal;
    public final TextView parTotalLabel;

    /**
     * As in the other header holders, tableView is accepted but not kept.
     */
    public ParHeaderHolder(View itemView, com.evrencoskun.tableview.a tableView) {
        super(itemView);
        parHeaderTotal = (TextView) itemView.findViewById(R.id.tvParHeaderTotal);
        parTotalLabel = (TextView) itemView.findViewById(R.id.tvParTotalLabel);
        final RelativeLayout mColumnHeaderContainer = (RelativeLayout) itemView
                .findViewById(R.id.column_header_container);
    }
}
