/*
 * Base dialog fragment that hides the soft keyboard, sends errors to whichever known base activity
 * hosts it, and guards Navigation calls. It also reports a screen view to analytics on each resume
 * when a subclass supplies a screen name.
 */
package com.ixrivik.app.presentation.common.base;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavDirections;
import androidx.navigation.fragment.NavHostFragment;

import com.ixrivik.app.analytics.AnalyticsTracker;
import com.ixrivik.app.presentation.common.model.PError;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

@Deprecated
public class BaseFragment extends DialogFragment {

    private Lazy<AnalyticsTracker> analytics = KoinJavaComponent.inject(AnalyticsTracker.class);

    public void hideKeyboard() {
        // Does nothing when the fragment is detached or no view in the window has focus.
        if (getActivity() == null) return;

        // Check if a view has focus:
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * The caller's listener reaches only a BaseActivity host; a BaseActivity2 host gets null, so
     * the listener is never called there.
     */
    protected void showError(PError error, DialogInterface.OnClickListener listener) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) activity;
            baseActivity.showError(error, listener);
        } else if (activity instanceof BaseActivity2) {
            // BaseActivity2's error dialog closes itself on OK.
            ((BaseActivity2) activity).showError(error, null);
        } else {
            // Any other host gets only a log line and no dialog.
            Log.e(BaseFragment.class.getSimpleName(), "Cannot display error message because the fragment is not hosted in a BaseActivity");
        }
    }

    /**
     * Returns the fully qualified name of the runtime subclass, not of BaseFragment.
     */
    public String getClassName() {
        return getClass().getName();
    }

    /**
     * NavController throws when the current destination has no such action, for example after a
     * double tap has already navigated. The check below skips the call instead, so an invalid
     * request is silently ignored.
     */
    public void navigate(NavDirections navDirections) {
        NavController controller = NavHostFragment.findNavController(this);

        // If the current destination has the `action` we can navigate
        NavDestination currentDestination = controller.getCurrentDestination();
        if (currentDestination != null && currentDestination.getAction(navDirections.getActionId()) != null) {
            controller.navigate(navDirections);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // As in BaseActivity, tracking happens on every resume and only for a non-null screen
        // name.
        if (getScreenName() != null) {
            analytics.getValue().trackScreenView(getScreenName());
        }
    }

    // Subclasses override to customize the screen name for analytics
    protected String getScreenName() {
        return null;
    }
}
