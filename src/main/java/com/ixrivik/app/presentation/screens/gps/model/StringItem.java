/*
 * List row that carries one string and returns itself as its object.
 */
package com.ixrivik.app.presentation.screens.gps.model;

public class StringItem extends ListItem {

    public String str;

    /**
     * The no-argument form uses view type 1; the constructor taking only a string uses it too.
     */
    public StringItem() {
        super(1);
    }

    public StringItem(int itemViewType, String str) {
        super(itemViewType);
        this.str = str;
    }

    public StringItem(String str) {
        this();
        this.str = str;
    }

    @Override
    protected Object getObject() {
        return this;
    }
}
