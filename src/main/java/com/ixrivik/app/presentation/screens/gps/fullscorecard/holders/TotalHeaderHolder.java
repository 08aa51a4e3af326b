/*
 * View holder for the total column header: it finds the total value and label text views and
 * exposes them as the value and label names that the adapter reads.
 */
package com.ixrivik.app.presentation.screens.gps.fullscorecard.holders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrencoskun.tableview.ITableView;
import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder;
import com.ixrivik.app.R;

public class TotalHeaderHolder extends AbstractViewHolder {
    // The names ScorecardTableAdapter reads.
    public final TextView valueText;
    public final TextView labelText;
    public final TextView headerTotal;
    public final TextView totalLabel;

    public TotalHeaderHolder(View itemView, ITableView tableView) {
        super(itemView);
        headerTotal = (TextView) itemView.findViewById(R.id.tvHeaderTotal);
        totalLabel = (TextView) itemView.findViewById(R.id.tvTotalLabel);
        final LinearLayout mColumnHeaderContainer = (LinearLayout) itemView
                .findViewById(R.id.column_header_container);
        // Each alias holds the same TextView as its source field, so writing text through either
        // name updates one view.
        valueText = headerTotal;
        labelText = totalLabel;
    }
}
