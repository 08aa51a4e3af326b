// Stand-in for TableView (evrencoskun) com.evrencoskun.tableview.TableView (the real library can't be had here).
package com.evrencoskun.tableview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrencoskun.tableview.adapter.AbstractTableAdapter;
import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder;
import com.evrencoskun.tableview.listener.ITableViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A table: the corner view and the row headers stay on the left; the column headers and the cells
 * scroll sideways together; the row headers and the cells scroll vertically together. There is no
 * selection, so no selection colours.
 */
public class TableView extends FrameLayout implements ITableView {
    private final FrameLayout corner;
    private final RecyclerView columnHeaderRecyclerView;
    private final RecyclerView rowHeaderRecyclerView;
    private final RecyclerView cellRecyclerView;
    private final RecyclerView.ItemDecoration rowDividers;
    private final RecyclerView.ItemDecoration headerRowDividers;
    private AbstractTableAdapter adapter;
    private ITableViewListener listener;
    private boolean showVerticalSeparators = true;
    private boolean ignoreSelectionColors;
    private boolean syncing;

    public TableView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * The attrs go only to FrameLayout. TableView's own XML attributes, such as row_header_width,
     * column_header_height, selected_color, separator_color and show_horizontal_separator, are not
     * read here, while the real view applies them.
     */
    public TableView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.HORIZONTAL);
        addView(root, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout left = new LinearLayout(context);
        left.setOrientation(LinearLayout.VERTICAL);
        corner = new FrameLayout(context);
        left.addView(corner, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        rowHeaderRecyclerView = new RecyclerView(context);
        rowHeaderRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        left.addView(rowHeaderRecyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0, 1f));
        root.addView(left, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Sideways scrolling comes from one HorizontalScrollView wrapped around the column headers
        // and every cell row, so all columns are laid out at once. In the real library, the header
        // and each cell row are horizontal RecyclerViews kept in step by scroll listeners.
        HorizontalScrollView scroller = new HorizontalScrollView(context);
        LinearLayout right = new LinearLayout(context);
        right.setOrientation(LinearLayout.VERTICAL);
        columnHeaderRecyclerView = new RecyclerView(context);
        columnHeaderRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        right.addView(columnHeaderRecyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        cellRecyclerView = new RecyclerView(context);
        cellRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        right.addView(cellRecyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0, 1f));
        scroller.addView(right, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(scroller, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));

        // Horizontal separators use the platform's default divider drawable, not a colour taken
        // from a separator_color attribute as in the real view.
        rowDividers = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        headerRowDividers = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        cellRecyclerView.addItemDecoration(rowDividers);
        rowHeaderRecyclerView.addItemDecoration(headerRowDividers);

        cellRecyclerView.addOnScrollListener(new ScrollFollower(rowHeaderRecyclerView));
        rowHeaderRecyclerView.addOnScrollListener(new ScrollFollower(cellRecyclerView));
    }

    /** Scrolls another list by the same amount, so the row headers stay beside their cells. */
    private final class ScrollFollower extends RecyclerView.OnScrollListener {
        private final RecyclerView follower;

        ScrollFollower(RecyclerView follower) {
            this.follower = follower;
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            if (syncing || dy == 0) return;
            syncing = true;
            follower.scrollBy(0, dy);
            syncing = false;
        }
    }

    public void setAdapter(AbstractTableAdapter tableAdapter) {
        adapter = tableAdapter;
        adapter.setTableView(this);
        columnHeaderRecyclerView.setAdapter(new ColumnHeaderAdapter());
        rowHeaderRecyclerView.setAdapter(new RowHeaderAdapter());
        cellRecyclerView.setAdapter(new CellRowAdapter());
        adapter.setOnDataChanged(this::refresh);
        refresh();
    }

    private void refresh() {
        corner.removeAllViews();
        View cornerView = adapter.onCreateCornerView();
        if (cornerView != null) corner.addView(cornerView);
        for (RecyclerView list : new RecyclerView[]{columnHeaderRecyclerView, rowHeaderRecyclerView, cellRecyclerView}) {
            if (list.getAdapter() != null) list.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public AbstractTableAdapter getAdapter() {
        return adapter;
    }

    public RecyclerView getCellRecyclerView() {
        return cellRecyclerView;
    }

    public RecyclerView getColumnHeaderRecyclerView() {
        return columnHeaderRecyclerView;
    }

    public RecyclerView getRowHeaderRecyclerView() {
        return rowHeaderRecyclerView;
    }

    public void setTableViewListener(ITableViewListener tableViewListener) {
        listener = tableViewListener;
    }

    public void setShowHorizontalSeparators(boolean show) {
        cellRecyclerView.removeItemDecoration(rowDividers);
        rowHeaderRecyclerView.removeItemDecoration(headerRowDividers);
        if (show) {
            cellRecyclerView.addItemDecoration(rowDividers);
            rowHeaderRecyclerView.addItemDecoration(headerRowDividers);
        }
    }

    public void setShowVerticalSeparators(boolean show) {
        showVerticalSeparators = show;
        if (cellRecyclerView.getAdapter() != null) cellRecyclerView.getAdapter().notifyDataSetChanged();
    }

    /** There are no selection colours here, so the flag changes nothing. */
    public void setIgnoreSelectionColors(boolean ignoreSelectionColor) {
        ignoreSelectionColors = ignoreSelectionColor;
    }

    private static AbstractViewHolder holder(RecyclerView.ViewHolder holder) {
        if (!(holder instanceof AbstractViewHolder)) {
            throw new IllegalStateException("table holders must extend AbstractViewHolder");
        }
        return (AbstractViewHolder) holder;
    }

    private final class ColumnHeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemViewType(int position) {
            return adapter.getColumnHeaderItemViewType(position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return adapter.onCreateColumnHeaderViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder h, int position) {
            adapter.onBindColumnHeaderViewHolder(holder(h), adapter.getColumnHeaderItem(position), position);
            h.itemView.setOnClickListener(v -> {
                if (listener != null) listener.onColumnHeaderClicked(h, h.getAdapterPosition());
            });
            h.itemView.setOnLongClickListener(v -> {
                if (listener != null) listener.onColumnHeaderLongPressed(h, h.getAdapterPosition());
                return listener != null;
            });
        }

        @Override
        public int getItemCount() {
            return adapter.getColumnHeaderItems().size();
        }
    }

    private final class RowHeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemViewType(int position) {
            return adapter.getRowHeaderItemViewType(position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return adapter.onCreateRowHeaderViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder h, int position) {
            adapter.onBindRowHeaderViewHolder(holder(h), adapter.getRowHeaderItem(position), position);
            h.itemView.setOnClickListener(v -> {
                if (listener != null) listener.onRowHeaderClicked(h, h.getAdapterPosition());
            });
            h.itemView.setOnLongClickListener(v -> {
                if (listener != null) listener.onRowHeaderLongPressed(h, h.getAdapterPosition());
                return listener != null;
            });
        }

        @Override
        public int getItemCount() {
            return adapter.getRowHeaderItems().size();
        }
    }

    /** One item per row: a horizontal strip of cell holders, kept with the strip and reused by type. */
    private final class CellRowAdapter extends RecyclerView.Adapter<CellRowAdapter.RowHolder> {
        final class RowHolder extends RecyclerView.ViewHolder {
            final LinearLayout strip;
            final List<RecyclerView.ViewHolder> cells = new ArrayList<>();
            final List<Integer> types = new ArrayList<>();

            RowHolder(LinearLayout strip) {
                super(strip);
                this.strip = strip;
            }
        }

        @NonNull
        @Override
        public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LinearLayout strip = new LinearLayout(parent.getContext());
            strip.setOrientation(LinearLayout.HORIZONTAL);
            strip.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Vertical separators are a fixed light-grey line one pixel wide, where the real table
            // takes their colour from its separator_color attribute.
            GradientDrawable divider = new GradientDrawable();
            divider.setColor(Color.LTGRAY);
            divider.setSize(1, 1);
            strip.setDividerDrawable(divider);
            return new RowHolder(strip);
        }

        @Override
        public void onBindViewHolder(@NonNull RowHolder row, int rowPosition) {
            row.strip.setShowDividers(showVerticalSeparators ? LinearLayout.SHOW_DIVIDER_MIDDLE : LinearLayout.SHOW_DIVIDER_NONE);
            int columns = adapter.getColumnHeaderItems().size();
            List<?> rowItems = (List<?>) adapter.getCellItems().get(rowPosition);
            if (rowItems != null) columns = Math.max(columns, rowItems.size());
            // Each cell keeps whatever width its own holder gives it, and nothing matches it to
            // its column header. The real table measures headers and cells and fits each column to
            // one width.
            for (int column = 0; column < columns; column++) {
                int type = adapter.getCellItemViewType(column);
                if (column >= row.cells.size() || row.types.get(column) != type) {
                    RecyclerView.ViewHolder cell = adapter.onCreateCellViewHolder(row.strip, type);
                    if (column < row.cells.size()) {
                        row.strip.removeViewAt(column);
                        row.cells.set(column, cell);
                        row.types.set(column, type);
                    } else {
                        row.cells.add(cell);
                        row.types.add(type);
                    }
                    row.strip.addView(cell.itemView, column);
                }
            }
            while (row.cells.size() > columns) {
                int last = row.cells.size() - 1;
                row.strip.removeViewAt(last);
                row.cells.remove(last);
                row.types.remove(last);
            }
            for (int column = 0; column < columns; column++) {
                RecyclerView.ViewHolder cell = row.cells.get(column);
                adapter.onBindCellViewHolder(holder(cell), adapter.getCellItem(column, rowPosition), column, rowPosition);
                final int c = column;
                cell.itemView.setOnClickListener(v -> {
                    if (listener != null) listener.onCellClicked(cell, c, row.getAdapterPosition());
                });
                cell.itemView.setOnLongClickListener(v -> {
                    if (listener != null) listener.onCellLongPressed(cell, c, row.getAdapterPosition());
                    return listener != null;
                });
            }
        }

        @Override
        public int getItemCount() {
            return adapter.getCellItems().size();
        }
    }
}
