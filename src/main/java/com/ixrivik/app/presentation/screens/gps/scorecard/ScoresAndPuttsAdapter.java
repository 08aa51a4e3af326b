/*
 * Shows a list of selectable score rows (type 1) and a footer row (type 2), each built around a
 * check box. Score rows report check changes to one shared listener and carry their adapter
 * position as the tag. The footer reports clicks to a second listener. Each item's enabled flag
 * enables or disables its check box, and a disabled footer is greyed out.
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

public class ScoresAndPuttsAdapter extends RecyclerView.Adapter {

    /**
     * Replaced by the caller's list when one is given; otherwise the empty list keeps getItemCount
     * at zero.
     */
    private ArrayList<ListItem> items = new ArrayList<>();
    private Context context;
    private CompoundButton.OnCheckedChangeListener onCheckedListener;
    private View.OnClickListener onClickListener;

    public ScoresAndPuttsAdapter(Context context, ArrayList<ListItem> items, CompoundButton.OnCheckedChangeListener onItemChecked, View.OnClickListener onClicked) {
        this.context = context;
        if (items != null)
            this.items = items;
        this.onCheckedListener = onItemChecked;
        this.onClickListener = onClicked;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The item's own type picks the layout: 1 score row, 2 footer.
     */
    @Override
    public int getItemViewType(int position) {

        return items.get(position).getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ListItem item = items.get(position);
        if (item.getType() == 1) { // score row
            StringItem stringItem = (StringItem) item.get();
            ScoreViewHolder scoreViewHolder = (ScoreViewHolder) holder;
            scoreViewHolder.checkBox.setText(stringItem.str);
            // The tag tells the shared listener which row changed.
            scoreViewHolder.checkBox.setTag(Integer.valueOf(position));
            // Clearing the listener first keeps the programmatic setChecked on a recycled row from
            // being reported as a user change.
            scoreViewHolder.checkBox.setOnCheckedChangeListener(null);
            scoreViewHolder.checkBox.setChecked(item.isChecked());
            scoreViewHolder.checkBox.setOnCheckedChangeListener(onCheckedListener);
            scoreViewHolder.checkBox.setEnabled(item.isEnabled());

        } else if (item.getType() == 2) { // footer
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            StringItem stringItem = (StringItem) item.get();
            footerViewHolder.checkBox.setText(stringItem.str);
            // The click listener is attached on every footer bind, whether or not the box ends up
            // enabled.
            footerViewHolder.checkBox.setOnClickListener(onClickListener);
            footerViewHolder.checkBox.setEnabled(item.isEnabled());
            // Disabled footers use the gray_f2 text colour and enabled ones the header_text
            // colour.
            if (!item.isEnabled())
                footerViewHolder.checkBox.setTextColor(context.getResources().getColor(R.color.gray_f2));
            else
                footerViewHolder.checkBox.setTextColor(context.getResources().getColor(R.color.header_text));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View player_item = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.scores_and_putts_list_item, parent, false);
            return new ScoreViewHolder(player_item);
        } else if (viewType == 2) {
            View player_item = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.scores_and_putts_list_item_footer, parent, false);
            return new FooterViewHolder(player_item);
        }
        // Any other view type is rejected.
        throw new IllegalStateException("Invalid type " + viewType);
    }

    /**
     * Holds the check box from scores_and_putts_list_item.
     */
    class ScoreViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;

        public ScoreViewHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.chkScore);
        }
    }

    /**
     * Holds the check box from the footer layout.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;

        public FooterViewHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.chkScorePuttsFooter);
        }
    }
}
