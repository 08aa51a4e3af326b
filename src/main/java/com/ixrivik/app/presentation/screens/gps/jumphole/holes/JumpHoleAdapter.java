/*
 * Wraps another RecyclerView adapter and splices section header rows into its list, so the grid
 * shows titled groups of the wrapped items. Headers are keyed by their flat position in a
 * SparseArray. Every other flat position is mapped back to a wrapped position by subtracting the
 * headers at or before it. View types are shifted so that 0 always means a header, and the grid's
 * span lookup makes header rows full width. The recycler's layout manager must already be a
 * GridLayoutManager when the constructor runs, and setSections defines the headers.
 */
package com.ixrivik.app.presentation.screens.gps.jumphole.holes;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.Comparator;

public class JumpHoleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private int headerLayoutId;
    private int headerTextId;
    private RecyclerView.Adapter wrapped;
    private RecyclerView recyclerView;
    /**
     * Cleared whenever the wrapped adapter reports zero items; the whole list, headers included,
     * then reports a count of zero.
     */
    private boolean hasItems = true;
    private final Context context;

    /**
     * Sections keyed by flat index; SparseArray keeps keys in ascending order, which lets
     * toWrappedPosition stop its scan at the first header past the position.
     */
    private SparseArray<Section> headers = new SparseArray<>();

    public JumpHoleAdapter(Context context, int headerLayoutId, int
            headerTextId, RecyclerView recyclerView, RecyclerView.Adapter wrapped) {
        LayoutInflater inflater =
                (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.headerLayoutId = headerLayoutId;
        this.headerTextId = headerTextId;
        this.wrapped = wrapped;
        this.context = context;
        this.recyclerView = recyclerView;
        // Every change in the wrapped adapter refreshes hasItems and is passed on as a full change:
        // its positions are wrapped ones, and the headers between them shift the flat rows.
        wrapped.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                hasItems = JumpHoleAdapter.this.wrapped
                        .getItemCount() > 0;
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {

                hasItems = JumpHoleAdapter.this
                        .wrapped.getItemCount() > 0;
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {

                hasItems = JumpHoleAdapter.this.wrapped
                        .getItemCount() > 0;
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {

                hasItems = JumpHoleAdapter.this.wrapped
                        .getItemCount() > 0;
                notifyDataSetChanged();
            }

        });

        // The cast is unconditional, so any other layout manager fails here with a
        // ClassCastException.
        final GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();


        // Headers span the whole row.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return isHeader(position) ? layoutManager.getSpanCount() : 1;
            }
        });
    }

    public boolean isHeader(int flatPosition) {
        return headers.get(flatPosition) != null;
    }

    /**
     * Counts the headers whose flat index is at or before the position and subtracts them. With
     * sections at wrapped positions 0 and 9 (flat 0 and 10), flat 5 gives 5 - 1 = 4 and flat 11
     * gives 11 - 2 = 9. Returns -1 for a header.
     */
    public int toWrappedPosition(int flatPosition) {
        if (isHeader(flatPosition)) {
            return -1;
        }
        int offset = 0;
        for (int i = 0; i < headers.size() && headers.valueAt(i).flatIndex <= flatPosition; i++) {
            --offset;
        }
        return flatPosition + offset;
    }

    /**
     * Sorts the given array in place by wrapped position, then gives each section a flat index
     * equal to its position plus the number of headers placed before it. Positions 0, 4, 4 become
     * flat 0, 5, 6. All existing headers are dropped first.
     */
    public void setSections(Section[] sections) {
        headers.clear();
        Arrays.sort(sections, new Comparator<Section>() {
            @Override
            public int compare(Section o, Section o1) {
                return Integer.compare(o.position, o1.position);
            }
        });

        int offset = 0;

        for (Section section : sections) {
            section.flatIndex = section.position + offset;
            // append fits here because the flat indices rise strictly in the sorted order.
            headers.append(section.flatIndex, section);
            ++offset;
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return hasItems ? wrapped.getItemCount() + headers.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        if (isHeader(position)) {
            // Header ids count down from Integer.MAX_VALUE.
            return Integer.MAX_VALUE - headers.indexOfKey(position);
        }
        return wrapped.getItemId(toWrappedPosition(position));
    }

    @Override
    public int getItemViewType(int position) {
        // View type 0 is the header; wrapped view types are shifted by one.
        return (isHeader(position)) ? 0 : wrapped.getItemViewType(toWrappedPosition(position)) + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isHeader(position)) {
            HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
            headerHolder.titleView.setText(headers.get(position).title);
        } else {
            wrapped.onBindViewHolder(holder, toWrappedPosition(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View headerView = LayoutInflater.from(context).inflate(headerLayoutId, parent, false);
            return new HeaderViewHolder(headerView, headerTextId);
        }

        // Undoes the +1 shift from getItemViewType so the wrapped adapter sees its own view types.
        return wrapped.onCreateViewHolder(parent, viewType - 1);
    }

    /**
     * Holds the title TextView found by the text id given to the adapter.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public HeaderViewHolder(View view, int headerTextId) {
            super(view);
            titleView = (TextView) view.findViewById(headerTextId);
        }
    }

    /**
     * position is an index in the wrapped list; flatIndex is filled in by setSections and is the
     * header's row in this adapter.
     */
    public static class Section {
        int position;
        int flatIndex;
        CharSequence title;

        public Section(int position, CharSequence title) {
            this.position = position;
            this.title = title;
        }
    }
}
