// Stand-in for TableView (evrencoskun) com.evrencoskun.tableview.adapter.AbstractTableAdapter (the real library can't be had here).
package com.evrencoskun.tableview.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evrencoskun.tableview.ITableView;
import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The data of a table: column headers (CH), row headers (RH) and cells (C, one list per row), and
 * the holders that show them. The holders made must extend {@link AbstractViewHolder}.
 */
public abstract class AbstractTableAdapter<CH, RH, C> {
    protected Context mContext;
    private ITableView tableView;
    private List<CH> columnHeaderItems = new ArrayList<>();
    private List<RH> rowHeaderItems = new ArrayList<>();
    private List<List<C>> cellItems = new ArrayList<>();
    private Runnable onDataChanged;

    public AbstractTableAdapter(Context context) {
        mContext = context;
    }

    public void setTableView(ITableView tableView) {
        this.tableView = tableView;
    }

    public ITableView getTableView() {
        return tableView;
    }

    /** Not a member of the real class: how the stand-in TableView hears of new items. */
    public void setOnDataChanged(Runnable onDataChanged) {
        this.onDataChanged = onDataChanged;
    }

    public void setAllItems(List<CH> columnHeaderItems, List<RH> rowHeaderItems, List<List<C>> cellItems) {
        // A null list here becomes a new empty list and replaces the old items, whereas the real
        // adapter ignores a null list and keeps what it had.
        this.columnHeaderItems = columnHeaderItems != null ? columnHeaderItems : new ArrayList<>();
        this.rowHeaderItems = rowHeaderItems != null ? rowHeaderItems : new ArrayList<>();
        this.cellItems = cellItems != null ? cellItems : new ArrayList<>();
        // In this stub only the hook from setOnDataChanged hears of the new lists; the real
        // adapter also hands them to the table's column header, row header and cell adapters.
        if (onDataChanged != null) onDataChanged.run();
    }

    public List<CH> getColumnHeaderItems() {
        return columnHeaderItems;
    }

    public List<RH> getRowHeaderItems() {
        return rowHeaderItems;
    }

    public List<List<C>> getCellItems() {
        return cellItems;
    }

    public CH getColumnHeaderItem(int position) {
        return position >= 0 && position < columnHeaderItems.size() ? columnHeaderItems.get(position) : null;
    }

    public RH getRowHeaderItem(int position) {
        return position >= 0 && position < rowHeaderItems.size() ? rowHeaderItems.get(position) : null;
    }

    public C getCellItem(int columnPosition, int rowPosition) {
        if (rowPosition < 0 || rowPosition >= cellItems.size()) return null;
        List<C> row = cellItems.get(rowPosition);
        return row != null && columnPosition >= 0 && columnPosition < row.size() ? row.get(columnPosition) : null;
    }

    public abstract int getColumnHeaderItemViewType(int columnPosition);

    public abstract int getRowHeaderItemViewType(int rowPosition);

    public abstract int getCellItemViewType(int columnPosition);

    public abstract RecyclerView.ViewHolder onCreateCellViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindCellViewHolder(AbstractViewHolder holder, Object cellItemModel, int columnPosition, int rowPosition);

    public abstract RecyclerView.ViewHolder onCreateColumnHeaderViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindColumnHeaderViewHolder(AbstractViewHolder holder, Object columnHeaderItemModel, int columnPosition);

    public abstract RecyclerView.ViewHolder onCreateRowHeaderViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindRowHeaderViewHolder(AbstractViewHolder holder, Object rowHeaderItemModel, int rowPosition);

    public abstract View onCreateCornerView();
}
