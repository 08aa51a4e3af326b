/*
 * Base activity that fixes the app's resources to the US locale, reports a screen view to
 * analytics on each resume, and offers static helpers for themed alert dialogs and for sizing a
 * ListView to fit all its rows. Dialog helpers share createAlertBuilder, and most pass the dialog
 * to DialogStyler before showing it so the styling runs when it appears. The static currentDialog
 * is shared by every instance. It lets showDialogOnce and showCancelableDialog drop a request
 * while an earlier dialog from either of them is still on screen. Subclasses opt into tracking by
 * overriding getScreenName.
 */
package com.ixrivik.app.presentation.common.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.util.Log;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.ixrivik.app.R;
import com.ixrivik.app.analytics.AnalyticsTracker;
import com.ixrivik.app.presentation.common.model.PError;
import com.ixrivik.app.util2.DialogStyler;

import java.util.Locale;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

@Deprecated
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Static, so one slot is shared across all activities; only showDialogOnce and
     * showCancelableDialog read and write it.
     */
    static AlertDialog currentDialog;

    /**
     * Koin resolves the tracker on the first getValue call, which happens in onResume only when a
     * screen name is set.
     */
    private Lazy<AnalyticsTracker> analytics = KoinJavaComponent.inject(AnalyticsTracker.class);

    static {
        // Runs once when the class loads, before any subclass inflates layouts that use vector
        // drawables.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    // Helper to create the basic dialog builder
    private static AlertDialog.Builder createAlertBuilder(Context context, int titleId,
                                                          CharSequence text, int buttonText, DialogInterface.OnClickListener listener) {
        // Every builder starts non-cancelable and uses the app's alert theme; callers add any
        // extra buttons.
        return new AlertDialog.Builder(context, R.style.Theme_Supreme_AlertDialog)
                .setTitle(context.getString(titleId))
                .setMessage(text)
                .setCancelable(false)
                .setPositiveButton(buttonText, listener);

    }

    /**
     * Sums the unspecified-size measured height of every adapter row plus one divider between each
     * pair of rows. For example, 3 rows of 40px with a 2px divider give 120 + 2*2 = 124px. An
     * empty adapter gives 0, because Math.max stops the divider count going to -1.
     */
    public static void adjustListViewHeight(ListView listView) {
        ListAdapter mAdapter = listView.getAdapter();
        if (mAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < mAdapter.getCount(); i++) {
            View mView = mAdapter.getView(i, null, listView);
            mView.measure(
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            totalHeight += mView.getMeasuredHeight();
        }
        // The ListView must already have layout params, or the height assignment below fails.
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight
                + (listView.getDividerHeight() * Math.max(0, mAdapter.getCount() - 1));
        listView.setLayoutParams(params);
        Log.i("height of listItem:", String.valueOf(totalHeight));
    }

    // Show a two-button dialog
    public static void showTwoButtonDialog(Context context, int titleId, CharSequence text, int positiveButtonText, DialogInterface.OnClickListener listener, int negativeButtonText, DialogInterface.OnClickListener neListener) {
        // Show dialog
        AlertDialog.Builder builder = createAlertBuilder(context, titleId, text, positiveButtonText, listener);
        builder.setNegativeButton(negativeButtonText, neListener);
        // This dialog is not stored in currentDialog, so the once-only guard does not apply to it.
        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        DialogStyler.styleDialog(context, dialog);

        if (!dialog.isShowing())
            dialog.show();
    }

    /**
     * Drops the request silently, without calling the listener, while the shared dialog is
     * showing; a dismissed dialog no longer counts, so the next call replaces it.
     */
    public static void showDialogOnce(Context context, int titleId, CharSequence text, int buttonText, DialogInterface.OnClickListener listener) {
        // Check for existing dialog
        if (currentDialog != null && currentDialog.isShowing()) {
            return;
        }

        // Show dialog
        AlertDialog.Builder builder = createAlertBuilder(context, titleId, text, buttonText, listener);
        currentDialog = builder.create();
        DialogStyler.styleDialog(context, currentDialog);
        currentDialog.setCancelable(false);
        currentDialog.show();
    }

    /**
     * Uses the same currentDialog guard as showDialogOnce, so either method blocks the other while
     * its dialog is visible.
     */
    public static void showCancelableDialog(boolean isCancelable, Context context, int titleId, CharSequence text, int buttonText, DialogInterface.OnClickListener listener) {
        // Check for existing dialog
        if (currentDialog != null && currentDialog.isShowing()) {
            return;
        }

        // Show dialog
        AlertDialog.Builder builder = createAlertBuilder(context, titleId, text, buttonText, listener);
        currentDialog = builder.create();
        DialogStyler.styleDialog(context, currentDialog);
        currentDialog.setCancelable(isCancelable);
        DialogStyler.styleDialog(context, currentDialog);
        currentDialog.show();
    }

    /**
     * Picks the message by error type: a Remote error's own message, a fixed no-connection string,
     * or a default string for any other type. A null error shows nothing. This dialog is neither
     * styled nor stored in currentDialog, so several error dialogs can stack.
     */
    public void showError(PError error, DialogInterface.OnClickListener listener) {
        if (error != null) {
            String message;
            if (error instanceof PError.Remote) {
                PError.Remote remoteError = (PError.Remote) error;
                message = remoteError.getMessage();
            } else if (error instanceof PError.NoConnection) {
                message = getString(R.string.error_no_connection);
            } else {
                message = getString(R.string.error_default);
            }

            AlertDialog.Builder builder =
                    new AlertDialog.Builder(this, R.style.Theme_Supreme_AlertDialog);
            builder.setTitle(getString(R.string.error));
            builder.setMessage(message);
            builder.setPositiveButton(getString(R.string.ok), listener);
            builder.setCancelable(false);
            builder.create().show();
        }
    }

    // Force the US locale on the base context's configuration
    @Override
    protected void attachBaseContext(Context newBase) {
        // Works on a copy so the incoming context's configuration is left unchanged; the locale
        // applies to everything resolved through this activity's context.
        final Configuration configuration = new Configuration(newBase.getResources().getConfiguration());
        configuration.setLocale(Locale.US);
        super.attachBaseContext(newBase.createConfigurationContext(configuration));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fires on every resume, including a return from another screen; getScreenName is called
        // twice here, so it should return the same value each time.
        if (getScreenName() != null) {
            analytics.getValue().trackScreenView(getScreenName());
        }
    }

    // Subclasses override to customize the screen name for analytics
    protected String getScreenName() {
        return null;
    }
}
