// Stand-in for TableView (evrencoskun) com.evrencoskun.tableview.listener.ITableViewListener (the real library can't be had here).
package com.evrencoskun.tableview.listener;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Taps on the table's cells and headers. */
public interface ITableViewListener {
    void onCellClicked(@NonNull RecyclerView.ViewHolder cellView, int column, int row);

    default void onCellLongPressed(@NonNull RecyclerView.ViewHolder cellView, int column, int row) {
    }

    void onColumnHeaderClicked(@NonNull RecyclerView.ViewHolder columnHeaderView, int column);

    void onColumnHeaderLongPressed(@NonNull RecyclerView.ViewHolder columnHeaderView, int column);

    void onRowHeaderClicked(@NonNull RecyclerView.ViewHolder rowHeaderView, int row);

    void onRowHeaderLongPressed(@NonNull RecyclerView.ViewHolder rowHeaderView, int row);
}
