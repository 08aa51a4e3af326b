package com.ixrivik.app.presentation.screens.gps.fullscorecard.cellmodels;

/**
 * Base model for a table cell: the wrapped item, a row or column index and an optional tag. The
 * index stays 0 until setIndex is called; the tag stays null until setTag.
 */
public class CellItem {

    private Object item;
    private int index;
    private Object tag;

    /**
     * CellItem constructor
     *
     * @param item the object held by this cell
     */
    public CellItem(Object item) {
        this.item = item;
    }


    /**
     * @return The object that was passed to CellItem constructor.
     */
    public Object getItem() {
        return item;
    }


    /**
     * @return The index of the cell.
     */
    public int getIndex() {
        return index;
    }


    /**
     * Returns the object that has been assigned with
     * {@link CellItem#setTag(Object)};.
     *
     * @return A object which is assigned before.
     */
    public Object getTag() {
        return tag;
    }


    // Setters


    /**
     * Sets the index of this cell.
     *
     * @param index column ot row index.
     */
    public void setIndex(int index) {
        this.index = index;
    }


    /**
     * Sets an object to this cell model.
     *
     * @param tag an object to hold.
     */
    public void setTag(Object tag) {
        this.tag = tag;
    }

    // The names FullScorecardActivity, ScorecardTableAdapter and ScoreCellClickListener use: the
    // data is the item, the view type (cell state) is the index, the colour resource is the tag.
    public Object getData() {
        return getItem();
    }

    public int getState() {
        return getIndex();
    }

    public void setViewType(int viewType) {
        setIndex(viewType);
    }

    public Object getColorRes() {
        return getTag();
    }

    public void setExtra(Object extra) {
        setTag(extra);
    }
}
