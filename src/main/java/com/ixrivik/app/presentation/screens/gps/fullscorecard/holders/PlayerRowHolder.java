/*
 * View holder for a player row header: it finds the winner text, the name text, the circular
 * avatar image and the select checkbox, then exposes each under a second final name. Both names
 * point to one widget, so setting the checkbox state or the winner text through either name
 * changes the same view.
 */
package com.ixrivik.app.presentation.screens.gps.fullscorecard.holders;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder;
import com.ixrivik.app.R;

public class PlayerRowHolder extends AbstractViewHolder {
    // The names ScorecardTableAdapter reads.
    public final TextView nameText;
    public final CircularImageView avatarImage;
    public final CheckBox checkBox;
    public final TextView checkedIndicator;
    public final TextView winner;
    public final CircularImageView playerImage;
    public final TextView rowHeader;
    public final CheckBox selectCheckBox;


    public PlayerRowHolder(View itemView) {
        super(itemView);
        winner = (TextView) itemView.findViewById(R.id.tvWinner);
        rowHeader = (TextView) itemView.findViewById(R.id.row_header_textview);
        playerImage = (CircularImageView) itemView.findViewById(R.id.imgPlayer);
        selectCheckBox = (CheckBox) itemView.findViewById(R.id.chkSelectPlayer);
        final RelativeLayout mCellContainer = (RelativeLayout) itemView
                .findViewById(R.id.cell_container);
        // The checked indicator is the winner TextView rather than the checkbox; the checkbox is
        // exposed separately as checkBox, so each alias copies the field with the matching role.
        nameText = rowHeader;
        avatarImage = playerImage;
        checkBox = selectCheckBox;
        checkedIndicator = winner;
    }
}
