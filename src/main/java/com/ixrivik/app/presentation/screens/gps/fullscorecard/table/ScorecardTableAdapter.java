/*
 * Binds the full scorecard grid. Column headers are hole, par summary or total columns, row
 * headers are players, and cells hold hole scores, round summaries or grand totals. The view type
 * of each header and cell comes from the runtime class of its wrapped data. That number picks the
 * layout in the create methods and the branch in the bind methods, so these switches must stay in
 * step. Hole cells also carry a state number, which decides whether they show an enter-score
 * prompt, stats or nothing. The click listener depends on that prompt's visibility.
 */
package com.ixrivik.app.presentation.screens.gps.fullscorecard.table;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixrivik.app.R;
import com.ixrivik.app.data.remote.model.ApiFriend;
import com.ixrivik.app.data.remote.model.ApiHole;
import com.ixrivik.app.data.remote.model.ApiUser;
import com.ixrivik.app.data.v1.HoleBean;
import com.ixrivik.app.util.FormatUtils;
import com.ixrivik.app.presentation.screens.gps.fullscorecard.model.RoundSummary;
import com.ixrivik.app.presentation.screens.gps.fullscorecard.model.TotalScore;
import com.ixrivik.app.presentation.screens.gps.fullscorecard.holders.GrandTotalCellHolder;
import com.ixrivik.app.presentation.screens.gps.fullscorecard.holders.HoleCellHolder;
import com.ixrivik.app.presentation.screens.gps.fullscorecard.holders.HoleHeaderHolder;
import com.ixrivik.app.presentation.screens.gps.fullscorecard.holders.ParHeaderHolder;
import com.ixrivik.app.presentation.screens.gps.fullscorecard.holders.ParTotalCellHolder;
import com.ixrivik.app.presentation.screens.gps.fullscorecard.holders.PlayerRowHolder;
import com.ixrivik.app.presentation.screens.gps.fullscorecard.holders.TotalHeaderHolder;
import com.ixrivik.app.presentation.screens.gps.fullscorecard.cellmodels.CellItem;
import com.ixrivik.app.presentation.screens.gps.fullscorecard.cellmodels.ColumnHeaderItem;
import com.ixrivik.app.presentation.screens.gps.fullscorecard.cellmodels.PlayerHeader;

import com.evrencoskun.tableview.adapter.AbstractTableAdapter;
import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder;

public class ScorecardTableAdapter extends AbstractTableAdapter<ColumnHeaderItem, PlayerHeader, CellItem> {

    /**
     * Used for colors, strings and Glide; layouts are inflated through the base class's mContext
     * instead.
     */
    private Context context;

    public ScorecardTableAdapter(Context p_jContext) {
        super(p_jContext);
        context = p_jContext;
    }

    @Override
    public int getRowHeaderItemViewType(int p_iColumnPosition) {
        // Every row header reports type 0, which is why onCreateRowHeaderViewHolder needs no
        // switch.
        return 0;
    }

    @Override
    public int getCellItemViewType(int p_iRowPosition) {

        // The type comes from the data of the item getCellItem returns for the passed position and
        // 0. ApiHole gives 1, RoundSummary 3 and TotalScore 4. Any other class, or null data,
        // gives 0 because instanceof is false for null.
        if (getCellItem(p_iRowPosition, 0).getData() instanceof ApiHole) {
            return 1;
        } else if (getCellItem(p_iRowPosition, 0).getData() instanceof RoundSummary) {
            return 3;
        } else if (getCellItem(p_iRowPosition, 0).getData() instanceof TotalScore) {
            return 4;
        }
        return 0;
    }

    @Override
    public int getColumnHeaderItemViewType(int p_iColumnPosition) {

        // These numbers differ from the cell types for the same class. RoundSummary is 2 here but
        // 3 for cells, and TotalScore is 3 here but 4 for cells, so the two maps can't be swapped.
        if (getColumnHeaderItem(p_iColumnPosition).getData() instanceof HoleBean) {
            return 1;
        } else if (getColumnHeaderItem(p_iColumnPosition).getData() instanceof RoundSummary) {
            return 2;
        } else if (getColumnHeaderItem(p_iColumnPosition).getData() instanceof TotalScore) {
            return 3;
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateCellViewHolder(ViewGroup p_jViewGroup, int p_iIndex) {

        RecyclerView.ViewHolder holder;
        View layout;
        // Types 1 and 2 share the hole cell layout, 3 gets the par total layout and 4 the grand
        // total layout, matching what getCellItemViewType returns.
        switch (p_iIndex) {
            case 1:
            case 2:
                layout = LayoutInflater.from(mContext).inflate(R.layout.table_view_hole_cell_layout, p_jViewGroup, false);
                holder = new HoleCellHolder(layout);
                break;
            case 3:
                layout = LayoutInflater.from(mContext).inflate(R.layout.table_view_par_total_cell_layout, p_jViewGroup, false);
                holder = new ParTotalCellHolder(layout);
                break;
            case 4:
                layout = LayoutInflater.from(mContext).inflate(R.layout.table_view_grand_total_cell_layout, p_jViewGroup, false);
                holder = new GrandTotalCellHolder(layout);
                break;

            // Type 0 ends up here as a hole cell. onBindCellViewHolder has no type-0 branch, so
            // such a cell keeps its inflated or recycled content.
            default:
                layout = LayoutInflater.from(mContext).inflate(R.layout.table_view_hole_cell_layout, p_jViewGroup, false);
                holder = new HoleCellHolder(layout);
                break;

        }
        return holder;
    }

    @Override
    public View onCreateCornerView() {
        // Get Corner View
        return LayoutInflater.from(mContext).inflate(R.layout.table_view_corner_layout, null);
    }

    @Override
    public RecyclerView.ViewHolder onCreateColumnHeaderViewHolder(ViewGroup p_jViewGroup, int p_iIndex) {
        final RecyclerView.ViewHolder holder;
        final View layout;

        // Type 0 and unmatched types get the plain hole header, and type 1 gets the same layout
        // with a tinted container. Type 2 gets the par header and 3 the total header, and every
        // holder is given the table view.
        switch (p_iIndex) {
            case 0:
                layout = LayoutInflater.from(mContext).inflate(R.layout.table_view_column_header_hole_layout, p_jViewGroup, false);
                holder = new HoleHeaderHolder(layout, getTableView());
                break;

            case 1:
                // The screen_background tint is set only once, at creation. It stays correct
                // because RecyclerView hands recycled holders back only for the same view type.
                layout = LayoutInflater.from(mContext).inflate(R.layout.table_view_column_header_hole_layout, p_jViewGroup, false);
                holder = new HoleHeaderHolder(layout, getTableView());
                ((HoleHeaderHolder) holder).container.setBackgroundColor(context.getResources().getColor(R.color.screen_background));
                break;
            case 2:

                layout = LayoutInflater.from(mContext).inflate(R.layout.table_view_column_header_par_layout, p_jViewGroup, false);
                holder = new ParHeaderHolder(layout, getTableView());
                break;
            case 3:
                layout = LayoutInflater.from(mContext).inflate(R.layout.table_view_column_header_total_layout, p_jViewGroup, false);
                holder = new TotalHeaderHolder(layout, getTableView());
                break;

            default:
                layout = LayoutInflater.from(mContext).inflate(R.layout.table_view_column_header_hole_layout, p_jViewGroup, false);
                holder = new HoleHeaderHolder(layout, getTableView());
                break;

        }

        return holder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateRowHeaderViewHolder(ViewGroup p_jViewGroup, int p_iIndex) {
        // All rows use the same player layout, in line with the single row-header type.
        View layout = LayoutInflater.from(mContext).inflate(R.layout.table_view_row_header_layout, p_jViewGroup, false);
        PlayerRowHolder holder = new PlayerRowHolder(layout);
        return holder;
    }

    @Override
    public void onBindRowHeaderViewHolder(AbstractViewHolder p_jViewHolder, Object p_jValue, int p_iRowPosition) {
        // If the header data is neither ApiUser nor ApiFriend, neither branch runs. The name and
        // avatar then stay as the recycled holder last showed them, while the checked state below
        // is still refreshed.
        ApiUser user = null;
        ApiFriend friend = null;
        PlayerHeader cItem = (PlayerHeader) p_jValue;

        if (cItem.getData() instanceof ApiUser)
            user = (ApiUser) cItem.getData();

        if (cItem.getData() instanceof ApiFriend)
            friend = (ApiFriend) cItem.getData();


        final PlayerRowHolder holder = (PlayerRowHolder) p_jViewHolder;
        if (user != null) {

            // A null first name clears whatever text the recycled holder already showed.
            holder.nameText.setText(user.getFirstName() != null ? user.getFirstName() : "");

            // The avatar drawable is set by the placeholder call, so a missing or failing URL still shows a
            // picture.
            Glide.with(context).load(user.getAvatarUrl())
                    .placeholder(R.drawable.ic_user_avatar)
                    .into(holder.avatarImage);
        } else if (friend != null) {
            holder.nameText.setText(friend.getFirstName() != null ? friend.getFirstName() : "");

            Glide.with(context).load(friend.getAvatarUrl())
                    .placeholder(R.drawable.ic_user_avatar)
                    .into(holder.avatarImage);

        }

        //Set State
        holder.checkBox.setChecked(cItem.isChecked());
        // INVISIBLE rather than GONE keeps the indicator's space, so the row is the same size
        // whether it is checked or not.
        holder.checkedIndicator.setVisibility(cItem.isChecked() ? View.VISIBLE : View.INVISIBLE);

    }

    @Override
    public void onBindColumnHeaderViewHolder(AbstractViewHolder p_jViewHolder, Object p_jValue, int p_iColumnPosition) {

        ColumnHeaderItem cItem = ((ColumnHeaderItem) p_jValue);
        Log.v("ItemType", String.valueOf(getColumnHeaderItemViewType(p_iColumnPosition)));

        // The type is worked out again from the position, so each cast below matches the holder
        // that was created for that type. Type 0 has no case, so its header keeps its inflated
        // text.
        switch (getColumnHeaderItemViewType(p_iColumnPosition)) {
            case 1:
                HoleHeaderHolder holeHeaderHolder = (HoleHeaderHolder) p_jViewHolder;
                HoleBean bean = (HoleBean) cItem.getData();
                holeHeaderHolder.holeNumberText.setText(String.valueOf(bean.getHole_number()));
                holeHeaderHolder.holeLabel.setText(R.string.scorecard_hole);
                // A missing par or handicap is passed to the format string as 0.
                holeHeaderHolder.parText.setText(context.getString(R.string.scorecard_par_value, bean.getPar() != null ? bean.getPar() : 0));
                holeHeaderHolder.hcpText.setText(context.getString(R.string.scorecard_hcp_value, bean.getHdcp() != null ? bean.getHdcp() : 0));
                break;
            case 2:
                RoundSummary roundSummary = (RoundSummary) cItem.getData();
                ParHeaderHolder parHeaderHolder = (ParHeaderHolder) p_jViewHolder;
                parHeaderHolder.labelText.setText(R.string.scorecard_par);
                // The par summary header shows the summary's toPar value, which is "0" if it was
                // never set.
                parHeaderHolder.valueText.setText(String.valueOf(roundSummary.getToPar()));
                break;
            case 3:
                TotalScore totalScore = (TotalScore) cItem.getData();
                TotalHeaderHolder totalHeaderHolder = (TotalHeaderHolder) p_jViewHolder;
                // The total header shows only the total; front and back appear in the grand total
                // cell.
                totalHeaderHolder.valueText.setText(String.valueOf(totalScore.getTotal()));
                totalHeaderHolder.labelText.setText(R.string.scorecard_total);
                break;
        }
    }

    @Override
    public void onBindCellViewHolder(AbstractViewHolder p_jViewHolder, Object p_jValue, int p_iRowPosition, int p_iColumnPosition) {
        RoundSummary roundSummary;
        ApiHole hole;
        HoleCellHolder holeCellHolder;
        TotalScore totalScore;
        ParTotalCellHolder parTotalCellHolder;
        GrandTotalCellHolder grandTotalCellHolder;
        CellItem cellItem = (CellItem) p_jValue;

        // This uses the same type lookup as onCreateCellViewHolder, so each cast below matches the
        // holder that was built for the type.
        switch (getCellItemViewType(p_iRowPosition)) {
            case 1:

                holeCellHolder = (HoleCellHolder) p_jViewHolder;
                hole = (ApiHole) cellItem.getData();
                // Stripes alternate by column. Column 3 gives 3 % 2 = 1, which is white_f7, and
                // column 4 gives white. The color is set on every bind because holders are
                // recycled.
                if (p_iColumnPosition % 2 != 0) {
                    holeCellHolder.container.setBackgroundColor(context.getResources().getColor(R.color.white_f7));
                } else {
                    holeCellHolder.container.setBackgroundColor(context.getResources().getColor(R.color.white));
                }
                // State 2 shows the enter-score prompt with a gray zero. State 5 fills in the
                // stats but keeps their layout invisible, so it still takes up space. State 1
                // shows the stats with a per-cell color. Any other state hides both views.
                switch (cellItem.getState()) {
                    case 2:
                        holeCellHolder.enterScoreView.setVisibility(View.VISIBLE);
                        holeCellHolder.statsLayout.setVisibility(View.GONE);

                        // Show zero in gray
                        holeCellHolder.scoreText.setText(String.valueOf(0));
                        holeCellHolder.scoreText.setTextColor(context.getResources().getColor(R.color.gray_dd));
                        break;

                    case 5:
                        holeCellHolder.enterScoreView.setVisibility(View.GONE);
                        holeCellHolder.statsLayout.setVisibility(View.INVISIBLE);

                        // A null hole or score falls back to the string "0", and a number is
                        // printed through String.valueOf.
                        holeCellHolder.scoreText.setText(String.valueOf((hole != null && hole.getScore() != null) ? hole.getScore() : "0"));
                        holeCellHolder.fairwayText.setText((hole != null && hole.getFairway() != null) ? FormatUtils.formatFairway(hole.getFairway()) : "");
                        holeCellHolder.puttsText.setText(String.valueOf((hole != null && hole.getPutts() != null) ? hole.getPutts() : 0));
                        holeCellHolder.scoreText.setTextColor(context.getResources().getColor(R.color.gray_dd));
                        break;
                    case 1:
                        holeCellHolder.enterScoreView.setVisibility(View.GONE);
                        holeCellHolder.statsLayout.setVisibility(View.VISIBLE);

                        // State 1 reads the hole without a null check, so any cell in state 1 must
                        // carry an ApiHole.
                        holeCellHolder.scoreText.setText(String.valueOf(hole.getScore()));
                        holeCellHolder.fairwayText.setText(hole.getFairway() != null ? FormatUtils.formatFairway(hole.getFairway()) : "");
                        holeCellHolder.puttsText.setText(String.valueOf(hole.getPutts() != null ? hole.getPutts() : 0));
                        // getColorRes returns an Object that is cast to Integer and used as a
                        // color resource id, so every state-1 cell needs one.
                        holeCellHolder.scoreText.setTextColor(context.getResources().getColor((Integer) cellItem.getColorRes()));
                        break;
                    // The texts aren't reset here, so hidden views keep whatever they showed in a
                    // recycled cell.
                    default:
                        holeCellHolder.enterScoreView.setVisibility(View.GONE);
                        holeCellHolder.statsLayout.setVisibility(View.GONE);
                }
                break;
            case 3:
                parTotalCellHolder = (ParTotalCellHolder) p_jViewHolder;
                roundSummary = (RoundSummary) cellItem.getData();
                // Labels are uppercased in the default locale each time the cell is bound.
                parTotalCellHolder.roundLabel.setText(context.getString(R.string.round).toUpperCase());
                parTotalCellHolder.puttsLabel.setText(context.getString(R.string.putts).toUpperCase());
                // Positive strokes get a leading plus: 3 becomes "+3", 0 stays "0" and -2 stays
                // "-2". The mixed String and int ternary is printed through String.valueOf.
                parTotalCellHolder.signedScoreText.setText(String.valueOf(roundSummary.getStrokes() > 0 ? "+" + roundSummary.getStrokes() : roundSummary.getStrokes()));
                parTotalCellHolder.puttsText.setTextColor(context.getResources().getColor(R.color.midnight_blue));

                //Color depends on the sign of the value
                if (roundSummary.getStrokes() == 0) {
                    // For example, strokes of 0 show midnight_blue, 3 shows green and -1 shows
                    // alert.
                    parTotalCellHolder.signedScoreText.setTextColor(context.getResources().getColor(R.color.midnight_blue));
                } else if (roundSummary.getStrokes() > 0) {
                    parTotalCellHolder.signedScoreText.setTextColor(context.getResources().getColor(R.color.green));
                } else {
                    parTotalCellHolder.signedScoreText.setTextColor(context.getResources().getColor(R.color.alert));
                }
                // The large score text shows toPar, while the signed text above shows strokes.
                parTotalCellHolder.scoreText.setText(String.valueOf(roundSummary.getToPar()));
                parTotalCellHolder.puttsText.setText(String.valueOf(roundSummary.getPutts()));
                parTotalCellHolder.container.setBackgroundColor(context.getResources().getColor(R.color.gray_f2));
                break;
            case 4:
                grandTotalCellHolder = (GrandTotalCellHolder) p_jViewHolder;
                totalScore = (TotalScore) cellItem.getData();
                // The grand total reuses the summary cell slots: the score text holds total, the
                // signed text holds front and the putts text holds back.
                grandTotalCellHolder.scoreText.setText(String.valueOf(totalScore.getTotal()));
                grandTotalCellHolder.signedScoreText.setText(String.valueOf(totalScore.getFront()));
                grandTotalCellHolder.puttsText.setText(String.valueOf(totalScore.getBack()));
                // Both labels are recolored gray_f2 on every bind, whatever the values are.
                grandTotalCellHolder.roundLabel.setTextColor(context.getResources().getColor(R.color.gray_f2));
                grandTotalCellHolder.puttsLabel.setTextColor(context.getResources().getColor(R.color.gray_f2));

                break;
        }
    }
}
