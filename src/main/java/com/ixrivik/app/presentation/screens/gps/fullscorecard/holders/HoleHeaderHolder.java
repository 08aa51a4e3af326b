package com.ixrivik.app.presentation.screens.gps.fullscorecard.holders;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrivik.app.R;

/**
 * Holds the views of one hole column header. Each view is looked up once, when the holder is
 * created, rather than on every bind.
 */
public class HoleHeaderHolder extends com.evrencoskun.tableview.f.c.g.b {
    public final TextView holeLabel;
    public final TextView holeValue;
    public final TextView hdcView;
    public final TextView parView;
    public final RelativeLayout headerContainer;

    /**
     * The tableView argument is accepted but neither stored nor used here.
     */
    public HoleHeaderHolder(View itemView, com.evrencoskun.tableview.a tableView) {
        super(itemView);
        holeValue = (TextView) itemView.findViewById(R.id.tvHoleValue);
        holeLabel = (TextView) itemView.findViewById(R.id.tvHoleLabel);
        parView = (TextView) itemView.findViewById(R.id.tvPar);
        hdcView = (TextView) itemView.findViewById(R.id.tvHDC);
        headerContainer = (RelativeLayout) itemView.findViewById(R.id.column_header_container);
    }
}
