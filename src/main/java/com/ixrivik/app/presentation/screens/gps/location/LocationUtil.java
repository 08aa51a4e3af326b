/*
 * Helpers for the GPS location screens: they compare the device location mode with a required
 * minimum, show a one-button dialog when location is missing, and convert meters to yards.
 */
package com.ixrivik.app.presentation.screens.gps.location;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.provider.Settings;
import android.view.WindowManager;

import com.ixrivik.app.R;

public class LocationUtil {
    public static int REQUEST_CODE = 1031;

    public static boolean isLocationAtLeast(Activity activity, int mode) {
        return isLocationModeAtLeast(activity, mode);
    }

    /**
     * Reads Settings.Secure.LOCATION_MODE as an integer and compares it with mode. If the setting
     * can't be read, the exception is printed and the method returns false.
     */
    private static boolean isLocationModeAtLeast(Context context, int mode) {
        boolean result = false;
        try {
            int locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
            result = locationMode >= mode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static void showLocationMissingDialog(Context context) {
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(context.getString(R.string.rangefinder_location_missing_error_title))
                .setMessage(context.getString(R.string.rangefinder_location_missing_error_message))
                .setNeutralButton(context.getText(R.string.ok), (dialogInterface, which) -> dialogInterface.dismiss()).create();

        // show throws BadTokenException when the context's window token is no longer valid. The
        // exception is caught so the app doesn't crash, and the dialog is dismissed if it is still
        // showing.
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * For example, 100 m times 1.0936 gives 109.36 yd.
     */
    public static double metersToYards(double meters) {
        return meters * 1.0936;
    }
}
