/*
 * Connects the reset-password layout to ResetPasswordViewModel. The keyboard's done action and the
 * button both go through resetPassword, which records the click on session and passes the typed
 * address to the view model. The view model's four streams then drive the screen. loading shows or
 * hides the spinner, emailValidation sets or clears the field error, and error goes to showError.
 * passwordReset closes the keyboard and opens a confirmation dialog; its OK button pops this
 * screen off the back stack.
 */
package com.ixrivik.app.presentation.screens.signinwall.resetpassword

import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import com.ixrivik.app.R
import com.ixrivik.app.presentation.common.base.NewBaseFragment
import com.ixrivik.app.presentation.common.model.DialogButton
import com.ixrivik.app.presentation.common.model.PInputValidation
import com.ixrivik.app.util.setSafeOnClickListener
import kotlinx.android.synthetic.main.fragment_reset_password.*
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Reset password screen of the sign-in wall: sends the reset e-mail, then goes back to sign in.
 */
class ResetPasswordFragment : NewBaseFragment() {

    /**
     * Koin's viewModel delegate resolves this lazily on first use and scopes it to this fragment,
     * so it outlives a recreated view.
     */
    private val viewModel: ResetPasswordViewModel by viewModel()

    override fun getLayoutResId() = R.layout.fragment_reset_password

    override fun getAnalyticsScreenName() = "Reset Password"

    override fun initViews() {
        super.initViews()

        et_reset_password_email.setDoneAction { resetPassword() }
        btn_reset_password.setSafeOnClickListener { resetPassword() }
    }

    override fun observeData() {
        super.observeData()

        // Each observer is bound to viewLifecycleOwner, so it is removed when the view is
        // destroyed and is not added twice when the view comes back.
        viewModel.loading.observe(viewLifecycleOwner) { isLoading -> lv_reset_password_loading.isVisible = isLoading }

        viewModel.emailValidation.observe(viewLifecycleOwner) {
            // Any result other than INVALID clears the error, so a VALID check removes an earlier
            // message.
            et_reset_password_email.error =
                if (it == PInputValidation.INVALID) getString(R.string.reset_password_invalid_email_error) else null
        }

        viewModel.error.observe(viewLifecycleOwner) { error -> showError(error) }

        // The dialog's OK is the only way off the screen here; the pop happens in its click
        // action, not when the event arrives.
        viewModel.passwordReset.observe(viewLifecycleOwner) {
            hideKeyboard()
            showDialog(
                R.string.reset_password_sent_title,
                R.string.reset_password_sent_message,
                positiveButton = DialogButton(R.string.ok) { findNavController().popBackStack() }
            )
        }
    }

    private fun resetPassword() {
        session.trackResetPasswordClicked()
        viewModel.resetPassword(et_reset_password_email.text)
    }
}
