/*
 * Column header cell model that keeps its constructor argument both as the cell item and as a
 * separate payload.
 */
package com.ixrivik.app.presentation.screens.gps.fullscorecard.cellmodels;

public class ColumnHeaderItem extends CellItem {
    private Object payload;

    public ColumnHeaderItem(Object payload) {
        super(payload);
        this.payload = payload;
    }


    public Object getPayload() {
        return payload;
    }


}
