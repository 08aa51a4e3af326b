/*
 * Binds saved scorecards into swipeable list rows and turns row taps and swipes into calls on a
 * LoadScorecardListener. The adapter keeps the same ArrayList it is given, so selection flags set
 * by the listener and removals made through removeItem appear on the next bind. getView inflates a
 * row or reuses one, keeps a CellHolder in the view's tag and calls bindCell. bindCell fills in
 * the text, sets the on/off indicator from isSelected and wires the click targets. Swipe state is
 * tracked by a SwipeItemAdapterMangerImpl built on this adapter, and starting to open one row
 * closes every other row.
 */
package com.ixrivik.app.presentation.screens.gps.loadScorecard;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.ArraySwipeAdapter;
import com.daimajia.swipe.implments.SwipeItemAdapterMangerImpl;
import com.ixrivik.app.R;
import com.ixrivik.app.presentation.screens.gps.loadScorecard.request.ScorecardItem;

import java.util.ArrayList;
import java.util.List;

public class LoadScorecardAdapter extends ArraySwipeAdapter<ScorecardItem> {
    Context context;
    ArrayList<ScorecardItem> items;
    LoadScorecardListener listener;
    /**
     * Swipe manager built on this adapter. bindCell registers each row's SwipeLayout with it by
     * position, and the delete click closes every row through it.
     */
    SwipeItemAdapterMangerImpl swipeHelper;

    public LoadScorecardAdapter (ArrayList<ScorecardItem> items,Context context,LoadScorecardListener listener) {
        super(context, R.layout.cell_load_scorecard_recycler_view,items);
        this.items = items;
        this.context = context;
        this.listener = listener;
        swipeHelper = new SwipeItemAdapterMangerImpl(this);
    }

    @Override
    public void closeAllExcept (SwipeLayout targetView) {
        super.closeAllExcept(targetView);
    }

    @Override
    public void closeItem (int exceptionLayoutId) {
        super.closeItem(exceptionLayoutId);
    }

    /**
     * Removes by equals from the shared list and refreshes only when something was actually
     * removed. It returns false for an item that is not present, such as one an earlier call
     * already removed.
     */
    public boolean removeItem(ScorecardItem item) {

        boolean result = getItems().remove(item);
        if (result) {
            notifyDataSetChanged();
        }
        return result;
    }

    @Override
    public ScorecardItem getItem (int position) {
        // Reads the field list directly, so position must be within 0..size-1 or get throws.
        return items.get(position);
    }

    public List<ScorecardItem> getItems() {
        return this.items;
    }



    /**
     * Caches one row's child views so that a recycled row can be rebound without calling
     * findViewById again. swipeListenerAdded records whether this row already has its swipe
     * listener.
     */
    public class CellHolder extends RecyclerView.ViewHolder {
        ImageView thumbnailView;
        TextView nameView;
        TextView dateView;
        ImageView arrowView;
        LinearLayout cardLayout;
        SwipeLayout swipeLayout;
        LinearLayout deleteLayout;
        boolean swipeListenerAdded;


        public CellHolder (View itemView) {
            super(itemView);
            thumbnailView = (ImageView) itemView.findViewById(R.id.id_iv_cell_load_scorecard);
            nameView = (TextView) itemView.findViewById(R.id.id_tv_cell_load_card_names);
            dateView = (TextView) itemView.findViewById(R.id.id_tv_cell_load_card_date_and_time);
            arrowView = (ImageView) itemView.findViewById(R.id.id_iv_load_card_arrow_left);
            cardLayout = (LinearLayout) itemView.findViewById(R.id.id_ll_load_card);
            swipeLayout = (SwipeLayout) itemView.findViewById(R.id.swipe_layout);
            deleteLayout = (LinearLayout) itemView.findViewById(R.id.delete_layout);
        }
    }

    /**
     * Each bind replaces every click listener, and each new listener captures the current
     * position. A recycled row therefore always reports the item it now shows.
     */
    public void bindCell (RecyclerView.ViewHolder cellFormat, int position) {
        CellHolder holder= (CellHolder) cellFormat;
        holder.nameView.setText(items.get(position).getNames());
        Log.v("Time",items.get(position).getDateTime() );
        holder.dateView.setText(items.get(position).getDateTime());
        // Passes the row's swipe layout and its new position to the swipe manager before any
        // listeners are wired.
        swipeHelper.initialize(holder.swipeLayout,position);
        swipeHelper.updateConvertView(holder.swipeLayout,position);
        // Needed because addSwipeListener appends listeners. Without this flag, binding one
        // recycled row ten times would leave ten listeners on it, each closing the other rows.
        if (!holder.swipeListenerAdded) {
        holder.swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener(){

            @Override
            public void onStartOpen(SwipeLayout layout) {
                // Closes every other open row as soon as this one starts to open, so at most one
                // delete area is showing.
                LoadScorecardAdapter.this.closeAllExcept(layout);
            }

            @Override
            public void onOpen(SwipeLayout layout) {

            }

            @Override
            public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {

            }

            @Override
            public void onHandRelease(SwipeLayout layout, float yvel, float xvel) {

            }

            @Override
            public void onStartClose(SwipeLayout layout) {

            }

            @Override
            public void onClose(SwipeLayout layout) {

            }
        });
        holder.swipeListenerAdded = true;
        }


        // The indicator follows the shared selected flag, which the listener keeps on no more than
        // one item.
        if (items.get(position).isSelected()) {
            holder.thumbnailView.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context,R.drawable.ic_load_card_cell_on_indicator));
        } else {
            holder.thumbnailView.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context,R.drawable.ic_load_card_cell_off_indicator));
        }
        holder.thumbnailView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                listener.selectItem(position);
            }
        });
        holder.cardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.openFullScorecard(items.get(position));
            }
        });
        holder.arrowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.openFullScorecard(items.get(position));
            }
        });
        // The revealed delete area reports the item and its adapter position to the listener, then
        // closes all open rows.
        holder.deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onLoadRequested(items.get(position),position);
                swipeHelper.closeAllItems();
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // Every item must have a non-null id, because a null id throws on longValue.
        return items.get(position).getId().longValue();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CellHolder holder = null;
        View view = null;
        // A new row is inflated without a parent and gets a new holder stored in its tag. A reused
        // row takes its holder from the tag. Both paths end in the same bindCell.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            view = inflater.inflate(R.layout.cell_load_scorecard_recycler_view, null);

            holder = new CellHolder(view);
            bindCell(holder, position);
            view.setTag(holder);
        } else {
            holder = (CellHolder) convertView.getTag();
            bindCell(holder, position);
            view = convertView;
        }

        return view;
    }
    @Override
    public int getSwipeLayoutResourceId(int position) {


        // Returns the same swipe layout id for every position, because all rows share one layout.
        return R.id.swipe_layout;
    }
}
