/*
 * Shows score rows (type 1) as check boxes and one footer label row (type 2), reusing the layouts
 * of the scores-and-putts list. Score rows carry their adapter position as the tag and report
 * check changes to the shared listener given to the constructor. The footer only shows its text
 * and has no listener or enabled state.
 */
package com.ixrivik.app.presentation.screens.gps.scorecard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrivik.app.R;
import com.ixrivik.app.presentation.screens.gps.model.ListItem;
import com.ixrivik.app.presentation.screens.gps.model.StringItem;

import java.util.ArrayList;

public class ScoresAdapter extends RecyclerView.Adapter {
    CompoundButton.OnCheckedChangeListener onCheckedListener;
    /**
     * Replaced by the caller's list when it is non-null, so later changes to that list appear
     * after a notify call.
     */
    ArrayList<ListItem> items = new ArrayList<>();

    public ScoresAdapter(Context context, ArrayList<ListItem> items, CompoundButton.OnCheckedChangeListener checkedListener) {
        if (items != null)
            this.items = items;
        this.onCheckedListener = checkedListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {

        // The item type picks the layout: 1 score row, 2 footer.
        return items.get(position).getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ListItem item = items.get(position);
        if (item.getType() == 1) { // score row
            StringItem stringItem = (StringItem) item.get();
            ScoreRowViewHolder scoreRowViewHolder = (ScoreRowViewHolder) holder;
            scoreRowViewHolder.checkBox.setText(stringItem.str);
            // The tag carries the row's position to whichever listener receives the change.
            scoreRowViewHolder.checkBox.setTag(Integer.valueOf(position));
            // The listener is removed during setChecked so rebinding a recycled row does not fire
            // it.
            scoreRowViewHolder.checkBox.setOnCheckedChangeListener(null);
            scoreRowViewHolder.checkBox.setChecked(item.isChecked());
            scoreRowViewHolder.checkBox.setOnCheckedChangeListener(onCheckedListener);

        } else if (item.getType() == 2) { // footer
            ScoreFooterViewHolder footerViewHolder = (ScoreFooterViewHolder) holder;
            StringItem stringItem = (StringItem) item.get();
            footerViewHolder.checkBox.setText(stringItem.str);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View player_item = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.scores_and_putts_list_item, parent, false);
            return new ScoreRowViewHolder(player_item);
        } else if (viewType == 2) {
            View player_item = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.scores_and_putts_list_item_footer, parent, false);
            return new ScoreFooterViewHolder(player_item);
        }
        // Any other view type is rejected.
        throw new IllegalStateException("Invalid type " + viewType);
    }

    /**
     * The check box lookup is skipped when itemView is null, which leaves the field null.
     */
    class ScoreRowViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;

        public ScoreRowViewHolder(View itemView) {
            super(itemView);
            if (itemView != null)
                checkBox = (CheckBox) itemView.findViewById(R.id.chkScore);
        }
    }

    /**
     * Holds the footer check box, used here only as a text label.
     */
    class ScoreFooterViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;

        public ScoreFooterViewHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.chkScorePuttsFooter);
        }
    }
}
