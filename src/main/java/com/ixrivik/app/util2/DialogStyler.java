/*
 * Applies the app's text colors, sizes and button backgrounds to an AlertDialog by installing an
 * OnShowListener. The changes run only when the dialog is shown, because the title, message and
 * buttons may not exist before then. Callers must therefore call styleDialog before show, and the
 * call replaces any show listener set earlier.
 */
package com.ixrivik.app.util2;

import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.ixrivik.app.R;

public class DialogStyler {

    public static void styleDialog(final Context context, AlertDialog dialog) {
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {

                // The listener's argument is the dialog passed to styleDialog, so the cast holds.
                AlertDialog d = (AlertDialog) dialog;

                // Modify dialog title
                TextView titleTv = d.findViewById(android.R.id.title);
                // Each view is looked up and null-checked, so a dialog without a title, message or
                // negative button is styled only in the parts it has.
                if (titleTv != null) {
                    titleTv.setTextColor(ContextCompat.getColor(context, R.color.primary_text));
                    // Sizes are in dip, so they scale with screen density but ignore the user's
                    // font-scale setting.
                    titleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                }

                // Modify dialog positive button
                Button posBtn = d.getButton(AlertDialog.BUTTON_POSITIVE);
                if (posBtn != null) {
                    posBtn.setTextColor(ContextCompat.getColor(context, R.color.alert_dialog_button_text));
                    posBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                    posBtn.setAllCaps(false);
                    // The background color comes from the dialog's own themed context, while text
                    // colors come from the caller's context.
                    posBtn.setBackgroundColor(ContextCompat.getColor(d.getContext(), R.color.surface));
                }

                // Modify dialog negative button
                Button negBtn = d.getButton(AlertDialog.BUTTON_NEGATIVE);
                // Given the same look as the positive button.
                if (negBtn != null) {
                    negBtn.setTextColor(ContextCompat.getColor(context, R.color.alert_dialog_button_text));
                    negBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                    negBtn.setAllCaps(false);
                    negBtn.setBackgroundColor(ContextCompat.getColor(d.getContext(), R.color.surface));
                }

                // Modify dialog body
                TextView textTv = d.findViewById(android.R.id.message);
                if (textTv != null) {
                    textTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                    // Adds 2px of extra spacing between lines with a multiplier of 1, so the
                    // normal line height is kept.
                    textTv.setLineSpacing(2, 1);
                    textTv.setTextColor(ContextCompat.getColor(context, R.color.primary_text));
                }
            }
        });
    }

}
