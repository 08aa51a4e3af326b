// Stand-in for TableView (evrencoskun) com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder (the real library can't be had here).
package com.evrencoskun.tableview.adapter.recyclerview.holder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Base of the holders of a table's cells and headers. */
public abstract class AbstractViewHolder extends RecyclerView.ViewHolder {
    public AbstractViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
