/*
 * Shows a dialog asking the user to become a member, with a subtitle from arguments or a default
 * string. The positive button opens SubscriptionRedirectActivity with the landing URL the view
 * model holds at that moment. The neutral button only dismisses. When the view model reports
 * membership as true, the listener is told and the dialog closes.
 */
package com.ixrivik.app.presentation.screens.subscription.wall

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.ixrivik.app.R
import com.ixrivik.app.presentation.screens.subscription.redirect.SubscriptionRedirectActivity
import com.ixrivik.app.util.setSafeOnClickListener as onClick
import org.koin.androidx.viewmodel.ext.android.getViewModel

class SubscriptionWallFragment(
    private var listener: MembershipListener? = null
) : DialogFragment() {

    interface MembershipListener {
        fun onMembershipConfirmed()
    }

    private val viewModel by lazy { getViewModel<SubscriptionWallViewModel>() }

    companion object {
        /**
         * The subtitle is stored under "SUB_TITLE"; a null subtitle makes onViewCreated fall back
         * to the default string resource.
         */
        fun newInstance(subTitle: String?, listener: MembershipListener?): SubscriptionWallFragment {
            return SubscriptionWallFragment(listener).apply {
                arguments = Bundle().apply { putString("SUB_TITLE", subTitle) }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Frameless, with the app's dialog theme; setStyle must run before onCreateDialog builds
        // the dialog.
        setStyle(STYLE_NO_FRAME, R.style.AppTheme_Dialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_subscription_wall, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the callback so nothing is notified after destruction.
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tv_subscription_wall_sub_title).also {
            it.text = arguments?.getString("SUB_TITLE")
                ?: getString(R.string.subscription_wall_sub_title)
        }
        view.findViewById<Button>(R.id.btn_subscription_positive).onClick { startRedirect() }
        view.findViewById<Button>(R.id.btn_subscription_neutral).onClick { dismissWall() }
        // Tied to the view lifecycle, so the observer goes away with the view; a false value does
        // nothing.
        viewModel.membershipData.observe(viewLifecycleOwner) {
            if (it) {
                listener?.onMembershipConfirmed()
                dismiss()
            }
        }
    }

    private fun dismissWall() {
        dismiss()
    }

    private fun startRedirect() {
        // The URL is null if the banner stream has not emitted yet; the redirect activity then
        // uses its default URL.
        launchRedirectActivity(viewModel.landingUrl)
    }

    private fun launchRedirectActivity(landingUrl: String?) {
        // Does nothing when the fragment is not attached to an activity.
        val activity = activity ?: return
        val intent = Intent(activity, SubscriptionRedirectActivity::class.java).apply {
            putExtra("landingUrl", landingUrl)
        }
        startActivityForResult(intent, 444)
    }
}
