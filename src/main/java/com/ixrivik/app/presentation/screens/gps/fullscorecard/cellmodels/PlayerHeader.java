/*
 * Row header cell model for one player: it keeps the constructor argument as both item and payload
 * and adds a selected flag, which starts false and which the winner aliases read and write.
 */
package com.ixrivik.app.presentation.screens.gps.fullscorecard.cellmodels;

public class PlayerHeader extends CellItem {
    private Object payload;
    private boolean selected;

    public PlayerHeader(Object payload) {
        super(payload);
        this.payload = payload;

    }


    public Object getPayload() {
        return payload;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    // The names FullScorecardActivity and ScorecardTableAdapter use: the winner is the selected
    // player.
    public boolean isChecked() {
        return isSelected();
    }

    public void setWinner(boolean winner) {
        setSelected(winner);
    }
}
