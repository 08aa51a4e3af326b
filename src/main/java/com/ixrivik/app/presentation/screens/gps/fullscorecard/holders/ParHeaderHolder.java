/*
 * View holder for the par total column header: it finds the total and label text views and exposes
 * them as the label and value names that the adapter reads.
 */
package com.ixrivik.app.presentation.screens.gps.fullscorecard.holders;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrencoskun.tableview.ITableView;
import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder;
import com.ixrivik.app.R;

public class ParHeaderHolder extends AbstractViewHolder {
    // The names ScorecardTableAdapter reads.
    public final TextView labelText;
    public final TextView valueText;
    public final TextView parHeaderTotal;
    public final TextView parTotalLabel;

    public ParHeaderHolder(View itemView, ITableView tableView) {
        super(itemView);
        parHeaderTotal = (TextView) itemView.findViewById(R.id.tvParHeaderTotal);
        parTotalLabel = (TextView) itemView.findViewById(R.id.tvParTotalLabel);
        final RelativeLayout mColumnHeaderContainer = (RelativeLayout) itemView
                .findViewById(R.id.column_header_container);
        // Both names are assigned after the lookups, so each alias holds the same TextView as its
        // source; a missing id leaves both names null.
        labelText = parTotalLabel;
        valueText = parHeaderTotal;
    }
}
