/*
 * Base fragment that registers a back-press callback while attached and inflates the layout a
 * subclass names. If that layout has a toolbar, it becomes the action bar, and the navigation
 * state decides whether it shows an up button. On view creation the fragment calls the initViews
 * and observeData hooks in that order. On resume it reports a screen view and installs its
 * fragment factory on the parent fragment manager. Dialog, error, navigation and paywall helpers
 * forward to the hosting BaseActivity2, the nav controller or new activities, and do nothing when
 * the host is missing or of another type.
 */
package com.ixrivik.app.presentation.common.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment
import com.ixrivik.app.R
import com.ixrivik.app.analytics.AnalyticsTracker
import com.ixrivik.app.presentation.common.model.DialogButton
import com.ixrivik.app.presentation.common.model.PError
import com.ixrivik.app.presentation.screens.signinwall.SignInWallActivity
import com.ixrivik.app.presentation.screens.subscription.redirect.SubscriptionRedirectActivity
import com.ixrivik.app.presentation.screens.subscription.wall.SubscriptionWallFragment
import com.ixrivik.app.util.hideKeyboard
import org.koin.android.ext.android.inject

abstract class NewBaseFragment: Fragment() {
    /**
     * Set in onAttach and removed in onDetach or handleBackPressed, so it must not be used before
     * the fragment is attached.
     */
    private lateinit var backPressedCallback: OnBackPressedCallback

    private val injectedFragmentFactory: FragmentFactory by inject()

    /**
     * Subclasses may override this to supply another factory, and onResume installs whatever value
     * it holds on the parent fragment manager.
     */
    open val fragmentFactory: FragmentFactory = injectedFragmentFactory

    protected val session: AnalyticsTracker by inject()

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Enabled from the start and tied to this fragment's lifecycle by addCallback, so it only
        // receives back presses while the fragment is at least started.
        backPressedCallback = object : OnBackPressedCallback(true)  {
            override fun handleOnBackPressed() {
                handleBackPressed()
            }
        }

        (activity as? ComponentActivity)?.onBackPressedDispatcher?.addCallback(this@NewBaseFragment, backPressedCallback)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(getLayoutResId(), container, false)

        // Only layouts with a view whose id is toolbar get an action bar, and all others are
        // returned as inflated.
        view.findViewById<Toolbar>(R.id.toolbar)?.let { toolBar ->
            val navController = NavHostFragment.findNavController(this)
            (activity as? AppCompatActivity)?.setSupportActionBar(toolBar)

            // Example: a top-level fragment that is not the graph's start destination gets an up
            // button even when shouldShowUpButton is false, while a nested one gets it only when
            // shouldShowUpButton is true.
            if(isTopLevelDestination()) {
                // we are in a top level nav controller, check if the user is
                // already at the graph's start destination
                val startDestination = navController.graph.startDestination
                if (startDestination == navController.currentDestination?.id
                    && !shouldShowUpButton())
                    return view
            }
            else if(!shouldShowUpButton()) return view

            (activity as? AppCompatActivity)?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }

        return view
    }

    override fun onResume() {
        super.onResume()

        getAnalyticsScreenName()?.let {
            session.trackScreenView(it)
        }

        // Set on every resume so that the parent fragment manager uses this fragment's factory for
        // fragments it creates afterwards.
        parentFragmentManager.fragmentFactory = fragmentFactory
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
        observeData()
    }

    override fun onDetach() {
        super.onDetach()

        backPressedCallback.remove()
    }

    abstract fun getLayoutResId(): Int

    @Suppress("MemberVisibilityCanBePrivate")
    open fun handleBackPressed() {
        // Removing the callback first stops the activity's back handling from dispatching straight
        // back into this method, and afterwards this fragment no longer intercepts back presses.
        backPressedCallback.remove()
        activity?.onBackPressed()
    }

    open fun shouldShowUpButton(): Boolean {
        return false
    }

    @Suppress("MemberVisibilityCanBePrivate")
    open fun initViews() {
        // Override to initialize views
    }

    @Suppress("MemberVisibilityCanBePrivate")
    open fun observeData() {
        // Override to observe live data
    }

    @Suppress("MemberVisibilityCanBePrivate")
    open fun getAnalyticsScreenName(): String? = null

    /**
     * Attempt to hide the keyboard from the fragment view
     */
    fun hideKeyboard() {
        // Checks both first because requireActivity and requireView throw when either one is
        // missing.
        if (view != null && activity != null) {
            requireActivity().hideKeyboard(requireView())
        }
    }

    @Suppress("MemberVisibilityCanBePrivate")
    open fun isTopLevelDestination(): Boolean = true

    /**
     * Attempt to navigate to a provided navigation destination
     *
     * @param destination an object implementing {@link NavDirections}
     * @return null when the current destination has no matching action
     */
    fun navigateTo(destination: NavDirections): Unit? {
        val navController = NavHostFragment.findNavController(this)
        // Looks up the action id on the current destination, so a call from a destination without
        // that action returns null instead of reaching navigate, which rejects unknown actions.
        val action = navController.currentDestination
            ?.getAction(destination.actionId)

        return if(action != null) {
            navController.navigate(destination)
        } else null
    }

    fun showDialog(titleRes: Int, messageRes: Int,
                      positiveButton: DialogButton? = null,
                      negativeButton: DialogButton? = null,
                      neutralButton: DialogButton? = null) {
        (activity as? BaseActivity2)
            ?.showDialogFromResources(titleRes, messageRes, positiveButton, negativeButton, neutralButton)
    }

    fun showDialog(title: String, message: String,
                   positiveButton: DialogButton? = null,
                   negativeButton: DialogButton? = null,
                      neutralButton: DialogButton? = null) {
        (activity as? BaseActivity2)
            ?.showDialog(title, message, positiveButton, negativeButton, neutralButton)
    }

    fun showError(errorRes: Int, action: (() -> Unit)? = null) {
        (activity as? BaseActivity2)
            ?.showErrorFromResource(errorRes, action)
    }

    fun showError(error: PError, action: (() -> Unit)? = null) {
        (activity as? BaseActivity2)
            ?.showError(error, action)
    }

    fun showError(error: String, action: (() -> Unit)? = null) {
        (activity as? BaseActivity2)
            ?.showErrorMessage(error, action)
    }

    @Suppress("MemberVisibilityCanBePrivate")
    protected fun openSubscriptionRedirect(landingUrl: String) {
        val activity = activity ?: return

        val intent = Intent(activity, SubscriptionRedirectActivity::class.java)
        intent.putExtra("landingUrl", landingUrl)
        // The redirect result comes back through onActivityResult with request code 444.
        startActivityForResult(intent, 444)
    }

    @Suppress("MemberVisibilityCanBePrivate")
    protected fun openSignInWall() {
        val activity = activity ?: return

        val intent = Intent(activity, SignInWallActivity::class.java)
        // The result comes back through onActivityResult with request code 333.
        startActivityForResult(intent, 333)
    }

    protected fun showSubscriptionWall(
        subTitle: String? = null,
        listener: SubscriptionWallFragment.MembershipListener? = null
    ) {
        // Shown through childFragmentManager under TAG_SUBSCRIPTION_WALL, so it belongs to this
        // fragment rather than to the activity.
        SubscriptionWallFragment.newInstance(subTitle, listener)
            .show(childFragmentManager, TAG_SUBSCRIPTION_WALL)
    }

    companion object {
        private const val TAG_SUBSCRIPTION_WALL = "subscription_wall"
    }
}
