/*
 * Row of the scorecard lists: a view type, a checked and an enabled flag, and the payload the
 * subclass returns from getObject(). Serializable, because rows travel in Bundles.
 */
package com.ixrivik.app.presentation.screens.gps.model;

import java.io.Serializable;

public abstract class ListItem implements Serializable {

    private final int type;
    private boolean checked;
    private boolean enabled = true;

    public ListItem(int itemViewType) {
        this.type = itemViewType;
    }

    public int getType() {
        return type;
    }

    public Object get() {
        return getObject();
    }

    protected abstract Object getObject();

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
