/*
 * Provides a base screen that sets its content from a subclass layout and forces the US locale on
 * its context. It wires a Koin-supplied fragment factory, logs a screen view on each resume when a
 * name is given, and offers alert dialogs for messages and errors. Hooks run in a fixed order: the
 * factory is set, then super.onCreate, then setContentView, then initViews and initData. The error
 * helpers all turn their input into text and end in showDialog.
 */
package com.ixrivik.app.presentation.common.base

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Bundle
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentFactory
import com.ixrivik.app.R
import com.ixrivik.app.analytics.AnalyticsTracker
import com.ixrivik.app.presentation.common.model.DialogButton
import com.ixrivik.app.presentation.common.model.PError
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import org.koin.android.ext.android.get
import java.util.Locale

@Suppress("SameParameterValue")
abstract class BaseActivity2 : AppCompatActivity() {

    /**
     * Layout passed to setContentView in onCreate; must be set by every subclass.
     */
    @get:LayoutRes
    abstract val layoutResource: Int
    /**
     * A null name means onResume logs nothing.
     */
    open val screenName: String?
        get() = null

    open fun initViews() {}
    open fun initData() {}

    /**
     * Resolved from Koin on first access, which happens in onCreate; the same instance is reused
     * afterwards.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    private val injectedFragmentFactory: FragmentFactory by lazy { get() }

    protected val session: AnalyticsTracker by lazy { get() }

    /**
     * Resolves both string resources, then hands off to showDialog with the buttons unchanged.
     */
    fun showDialogFromResources(
        @StringRes titleRes: Int,
        @StringRes messageRes: Int,
        positiveButton: DialogButton? = null,
        negativeButton: DialogButton? = null,
        neutralButton: DialogButton? = null
    ) {
        val title = getString(titleRes)
        val message = getString(messageRes)
        showDialog(title, message, positiveButton, negativeButton, neutralButton)
    }

    fun showDialog(
        title: String,
        message: String,
        positiveButton: DialogButton? = null,
        negativeButton: DialogButton? = null,
        neutralButton: DialogButton? = null
    ) {
        // The dialog can't be cancelled with back or an outside tap, so it only closes through one
        // of its buttons.
        val dialogBuilder = MaterialAlertDialogBuilder(this)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)

        if (positiveButton != null) {
            // A button's literal title wins; otherwise titleRes must be non-null, since it is
            // forced with !!.
            val btnTitle = positiveButton.title ?: getString(positiveButton.titleRes!!)
            // The dialog is dismissed before the button's optional action runs, so the action sees
            // it closed.
            dialogBuilder.setPositiveButton(btnTitle) { dialog, _ ->
                dialog.dismiss()
                positiveButton.action?.invoke()
            }
        }
        if (negativeButton != null) {
            val btnTitle = negativeButton.title ?: getString(negativeButton.titleRes!!)
            dialogBuilder.setNegativeButton(btnTitle) { dialog, _ ->
                dialog.dismiss()
                negativeButton.action?.invoke()
            }
        }
        if (neutralButton != null) {
            val btnTitle = neutralButton.title ?: getString(neutralButton.titleRes!!)
            dialogBuilder.setNeutralButton(btnTitle) { dialog, _ ->
                dialog.dismiss()
                neutralButton.action?.invoke()
            }
        }
        dialogBuilder.show()
    }

    /**
     * The action, which may be null, goes to the OK button of the error dialog.
     */
    fun showErrorFromResource(@StringRes errorRes: Int, action: (() -> Unit)?) {
        val error = getString(errorRes)
        showErrorMessage(error, action)
    }

    fun showError(error: PError, action: (() -> Unit)? = null) {
        // Local errors are formatted from their resource and arguments; Unauthorized and Remote
        // use their own message and fall back to a fixed string when it is null.
        val message = when(error) {
            PError.TimeOut -> getString(R.string.error_time_out)
            PError.NoConnection -> getString(R.string.error_no_connection)
            is PError.Unauthorized -> error.message ?: getString(R.string.error_unauthorized)
            is PError.Remote -> error.message ?: getString(R.string.error_default)
            is PError.Local -> getString(error.messageRes, *error.formatArgs)
        }

        showErrorMessage(message, action)
    }

    /**
     * Wraps the text in a dialog titled with R.string.error and a single OK button that runs the
     * action.
     */
    fun showErrorMessage(error: String, action: (() -> Unit)?) {
        showDialog(
            title = getString(R.string.error),
            message = error,
            positiveButton = DialogButton(R.string.ok, action)
        )
    }

    /**
     * Sets the US locale on a copy of the configuration taken from newBase, and super attaches a
     * context built from it.
     */
    override fun attachBaseContext(newBase: Context) {
        // Works on a copy, so the configuration held by newBase is left unchanged.
        val config = Configuration(newBase.resources.configuration)
        config.setLocale(Locale.US)
        super.attachBaseContext(newBase.createConfigurationContext(config))
    }

    // Touching outside a focused text field clears its focus and hides the keyboard.
    @SuppressLint("ClickableViewAccessibility")
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev != null && ev.action == MotionEvent.ACTION_DOWN) {
            val view: View? = currentFocus
            if (view is EditText) {
                val outRect = Rect()
                view.getGlobalVisibleRect(outRect)
                // The raw coordinates are compared with the field's global visible rectangle. For
                // example, with a field at (0,100)-(500,200), a tap at (250,400) falls outside it,
                // so focus is cleared.
                if (!outRect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                    view.clearFocus()
                    val imm: InputMethodManager? =
                        getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                    imm?.hideSoftInputFromWindow(view.windowToken, 0)
                }
            }
        }

        // The event is always passed on, so the tap still reaches the view under it.
        return super.dispatchTouchEvent(ev)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, because that call can restore fragments, and they must be
        // built through this factory.
        supportFragmentManager.fragmentFactory = injectedFragmentFactory
        super.onCreate(savedInstanceState)
        setContentView(layoutResource)
        // Runs after setContentView, so subclasses can look up views here.
        initViews()
        initData()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar home button behaves like the back button and the event counts as
            // handled.
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to the screen logs another view.
        screenName?.let {
            session.trackScreenView(it)
        }

        // Assigns the same injected factory again on each resume.
        supportFragmentManager.fragmentFactory = injectedFragmentFactory
    }
}
