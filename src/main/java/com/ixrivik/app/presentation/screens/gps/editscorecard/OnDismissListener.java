/*
 * Single callback fired when a screen closes; AddContactFragment calls it after a successful save.
 */
package com.ixrivik.app.presentation.screens.gps.editscorecard;

public interface OnDismissListener {
    void onDismissed();
}
