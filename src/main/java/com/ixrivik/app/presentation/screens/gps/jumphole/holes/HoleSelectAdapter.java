/*
 * Lists hole rows, each with a number and a check box, and tracks one selected hole by its hole
 * number. Checking a row records that hole as selected and asks the list to redraw. It then calls
 * the activity's onBackPressed so the picker closes.
 */
package com.ixrivik.app.presentation.screens.gps.jumphole.holes;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrivik.app.R;

import java.util.List;

public class HoleSelectAdapter extends RecyclerView.Adapter {

    /**
     * Raw list; each element is cast to HoleState when bound.
     */
    private List holes;
    /**
     * Holds a hole number, not a list position; -1 means nothing is selected.
     */
    private int selectedHole = -1;

    private Activity activity;

    public HoleSelectAdapter(Activity activity, List holes) {

        this.holes = holes;
        this.activity = activity;
    }

    public int getSelectedHole() {
        return selectedHole;
    }

    /**
     * Redraws every row so that the check box matching the new hole is ticked.
     */
    public void setSelectedHole(int selectedHole) {
        this.selectedHole = selectedHole;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return holes.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        HoleState hole = (HoleState) holes.get(position);
        bindHole(hole, viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        HoleViewHolder holeViewHolder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        view = inflater
                .inflate(R.layout.item_gps_select_hole, parent, false);
        holeViewHolder = new HoleViewHolder(view);
        return holeViewHolder;
    }

    private void bindHole(final HoleState hole, RecyclerView.ViewHolder viewHolder, int position) {
        final HoleViewHolder holeViewHolder = (HoleViewHolder) viewHolder;

        holeViewHolder.numberText.setText(String.valueOf(hole.getHole()));

        // A recycled row still holds the previous row's listener, so it is dropped first.
        holeViewHolder.checkBox.setOnCheckedChangeListener(null);
        // The box is ticked when the row's hole number equals selectedHole.
        holeViewHolder.checkBox.setChecked(hole.getHole() == selectedHole);

        // A new listener is attached on each bind and captures this row's HoleState.
        holeViewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Forces the box back to checked, so unticking a row also counts as choosing that
                // hole.
                if (!isChecked) {
                    buttonView.setChecked(true);
                    return;
                }
                selectedHole = hole.getHole();
                notifyDataSetChanged();
                activity.onBackPressed();
            }
        });
    }


    public static class HoleViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;
        TextView numberText;

        public HoleViewHolder(View itemView) {
            super(itemView);
            // These ids must exist in item_gps_select_hole, the layout inflated for every row.
            checkBox = (CheckBox) itemView.findViewById(R.id.cbHole);
            numberText = itemView.findViewById(R.id.tvHoleNumber);
        }
    }
}
