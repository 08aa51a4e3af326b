// Stand-in for TableView (evrencoskun) com.evrencoskun.tableview.ITableView (the real library can't be had here).
package com.evrencoskun.tableview;

import com.evrencoskun.tableview.adapter.AbstractTableAdapter;

public interface ITableView {
    AbstractTableAdapter getAdapter();
}
