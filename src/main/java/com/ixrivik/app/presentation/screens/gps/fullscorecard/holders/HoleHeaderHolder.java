/*
 * View holder for a hole column header: it finds the hole number, hole label, par and handicap
 * views and the header container, then exposes each under a second final name. Both names hold one
 * widget, so text set through either shows in the same header.
 */
package com.ixrivik.app.presentation.screens.gps.fullscorecard.holders;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrencoskun.tableview.ITableView;
import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder;
import com.ixrivik.app.R;

public class HoleHeaderHolder extends AbstractViewHolder {
    // The names ScorecardTableAdapter reads.
    public final RelativeLayout container;
    public final TextView holeNumberText;
    public final TextView parText;
    public final TextView hcpText;
    public final TextView holeLabel;
    public final TextView holeValue;
    public final TextView hdcView;
    public final TextView parView;
    public final RelativeLayout headerContainer;

    public HoleHeaderHolder(View itemView, ITableView tableView) {
        super(itemView);
        holeValue = (TextView) itemView.findViewById(R.id.tvHoleValue);
        holeLabel = (TextView) itemView.findViewById(R.id.tvHoleLabel);
        parView = (TextView) itemView.findViewById(R.id.tvPar);
        hdcView = (TextView) itemView.findViewById(R.id.tvHDC);
        headerContainer = (RelativeLayout) itemView.findViewById(R.id.column_header_container);
        // Aliases copy fields already assigned above, so their order matters: container follows
        // headerContainer, and the hole number, par and handicap texts follow their views. The
        // hole label has no alias.
        container = headerContainer;
        holeNumberText = holeValue;
        parText = parView;
        hcpText = hdcView;
    }
}
