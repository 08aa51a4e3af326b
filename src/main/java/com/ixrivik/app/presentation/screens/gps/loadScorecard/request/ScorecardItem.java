/*
 * Holds one selectable scorecard entry: two strings, an Integer and an enabled flag, with equality
 * based only on the Integer. The accessors do not match the field names: getId/setId use the
 * Integer field code, getName/setName use id, and getCode/setCode use name. Only
 * isEnabled/setEnabled read and write the field of the same name.
 */
package com.ixrivik.app.presentation.screens.gps.loadScorecard.request;

@SuppressWarnings("unused")
public class ScorecardItem {

    String id;

    String name;

    boolean enabled;

    Integer code;

    public ScorecardItem() {
    }

    public Integer getId() {
        return code;
    }

    public String getName() {
        return id;
    }

    public String getCode() {
        return name;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setId(Integer id) {
        this.code = id;
    }

    public void setName(String player) {
        this.id = player;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setCode(String code) {
        this.name = code;
    }

    @Override
    public boolean equals(Object o) {
        // The same instance always counts as equal. Otherwise two items are equal only when both
        // code values are non-null and hold the same number, so two separate items with null codes
        // never compare equal.
        if (this == o) return true;
        if (o == null || ScorecardItem.class != o.getClass()) return false;
        ScorecardItem that = (ScorecardItem) o;
        if (that.code != null && code != null) {
            return code.longValue() == that.code.longValue();
        } else return false;
    }

    // The names the load-card list uses: names is the name, the date and time is the code, and
    // selected is the enabled flag.
    public String getNames() {
        return getName();
    }

    public void setNames(String names) {
        setName(names);
    }

    public String getDateTime() {
        return getCode();
    }

    public void setDateTime(String dateTime) {
        setCode(dateTime);
    }

    public boolean isSelected() {
        return isEnabled();
    }

    public void setSelected(boolean selected) {
        setEnabled(selected);
    }
}
