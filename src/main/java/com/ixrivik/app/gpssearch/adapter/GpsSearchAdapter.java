/*
 * Shows search results in a RecyclerView, each row with an icon picked from the result's type and
 * its name with the first case-insensitive match of the current query styled. The adapter keeps
 * its own copy of the list, and clearItems and replaceItems change that copy and redraw every row.
 * setSearchQuery only stores the query for later binds, so it should be set before replaceItems
 * for new rows to be highlighted. A tap on a row hands the item at the bound position to the
 * Listener.
 */
package com.ixrivik.app.gpssearch.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrivik.app.R;
import com.ixrivik.app.presentation.screens.gpssearch.model.SearchPresenterModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for GPS Search Results
 */
public class GpsSearchAdapter extends RecyclerView.Adapter<GpsSearchAdapter.ResultViewHolder> {

    /**
     * Gets the result whose row was tapped.
     */
    public interface Listener {
        void onItemSelected(SearchPresenterModel result);
    }

    private Context context;
    private List<SearchPresenterModel> items;
    private Listener listener;
    /**
     * Null turns highlighting off; highlightMatch then returns the name unchanged.
     */
    private String searchQuery;

    public GpsSearchAdapter(FragmentActivity context, Listener listener, List<SearchPresenterModel> items) {
        super();
        this.context = context;
        // Copying means later changes to the caller's list do not reach the adapter until
        // replaceItems is called.
        this.items = new ArrayList<SearchPresenterModel>();
        this.items.addAll(items);
        this.listener = listener;
    }

    public class ResultViewHolder extends RecyclerView.ViewHolder {

        public ResultViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.itemHolder);
            nameView = (TextView) itemView.findViewById(R.id.item_search_name);
            iconView = (ImageView) itemView.findViewById(R.id.item_search_icon);
        }

        LinearLayout container;
        TextView nameView;
        ImageView iconView;


    }

    @Override
    public void onBindViewHolder(ResultViewHolder holder, int position) {
        SearchPresenterModel item = getItem(position);

        // Only a type equal to Course, in any letter case, gets the flag icon; every other type
        // gets the city icon.
        if (item.getType().equalsIgnoreCase("Course")) {
            holder.iconView.setImageResource(R.drawable.ic_flag);
        } else {
            holder.iconView.setImageResource(R.drawable.ic_city_location);
        }

        if (!TextUtils.isEmpty(item.getName())) {
            // An empty or null name gets blank text, so a recycled row never keeps an old name.
            holder.nameView.setText(highlightMatch(item.getName(), searchQuery));
        } else {
            holder.nameView.setText("");
        }

        // The position is fixed at bind time; every list change here calls notifyDataSetChanged,
        // which rebinds rows with current positions.
        holder.container.setOnClickListener((View v) -> {
            onItemClick(position, v);
        });
    }

    private void onItemClick(int index, View v) {
        listener.onItemSelected(items.get(index));
    }


    @Override
    public GpsSearchAdapter.ResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_list_tee_time_row, parent, false);

        ResultViewHolder h = new ResultViewHolder(v);
        return h;
    }

    public SearchPresenterModel getItem(int position) {
        return items.get(position);
    }

    public List<SearchPresenterModel> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Ids equal positions, so an item's id changes whenever the list changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setSearchQuery(String searchQuery) {
        this.searchQuery = searchQuery;
    }

    /**
     * Removes all elements from the data set
     */
    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Removes all elements from the data set and replaces it with the
     * new list
     *
     * @param newItems New List to use as the new data set
     */
    public void replaceItems(List<SearchPresenterModel> newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }


    private CharSequence highlightMatch(String name, String match) {
        if (match == null || !name.toLowerCase().contains(match.toLowerCase())) {
            return name;
        }

        // Example: name "Pine Valley", query "val" gives start 5 and end 8, so the result is "Pine
        // " then "Val" styled then "ley", keeping the name's own letter case.
        int start = name.toLowerCase().indexOf(match.toLowerCase());
        int end = match.length() + start;

        TextAppearanceSpan highlightSpan = new TextAppearanceSpan(
                context,
                R.style.TextAppearance_GpsSearch_Result
        );

        // The builder begins with only the text before the match; the span is placed at start..end
        // of this builder.
        SpannableStringBuilder formatedName = new SpannableStringBuilder(
                name, 0, start
        );

        // This check keeps substring within the name's length.
        if (name.length() >= end) {
            formatedName.append(name.substring(start, end));
            // An empty query matches at 0 with end 0, leaving a zero-length span and the name text
            // unchanged.
            formatedName.setSpan(highlightSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            formatedName.append(name.substring(end));
        }

        return formatedName;
    }

}
