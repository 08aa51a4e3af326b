/*
 * Email sign-in screen backed by SignInViewModel. Field text reaches the view model when a field
 * loses focus, and again when sign-in starts from the button or the keyboard's done action. The
 * view model's LiveData come back as field errors, a general error line and a loading spinner. On
 * success the hosting activity closes with RESULT_OK.
 */
package com.ixrivik.app.presentation.screens.signinwall.signin

import android.app.Activity
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.navigation.NavDirections
import com.ixrivik.app.R
import com.ixrivik.app.domain.model.AuthProvider
import com.ixrivik.app.ui.common.DisclaimerFormatter
import com.ixrivik.app.ui.common.MembershipIntentFactory
import com.ixrivik.app.presentation.common.base.NewBaseFragment
import com.ixrivik.app.presentation.common.model.PError
import com.ixrivik.app.presentation.common.model.PInputValidation
import com.ixrivik.app.util.openInBrowser
import com.ixrivik.app.util.setSafeOnClickListener as onClick
import kotlinx.android.synthetic.main.fragment_sign_in.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class SignInFragment : NewBaseFragment() {
    override fun getLayoutResId() = R.layout.fragment_sign_in
    override fun getAnalyticsScreenName() = "Sign In"

    private val viewModel: SignInViewModel by viewModel()
    private val formHelper by inject<DisclaimerFormatter>()
    private val intentFactory by inject<MembershipIntentFactory>()

    override fun observeData() {
        super.observeData()

        viewModel.loading.observe(viewLifecycleOwner) { isLoading -> lv_sign_in_loading.isVisible = isLoading }

        viewModel.error.observe(viewLifecycleOwner) { error -> showError(error) }

        // Only INVALID shows the email error; any other result clears it.
        viewModel.emailValidation.observe(viewLifecycleOwner) {
            if (it == PInputValidation.INVALID) {
                et_sign_in_email.error = getString(R.string.sign_in_invalid_email_error)
            } else {
                et_sign_in_email.error = null
            }
        }

        // The password is only checked for emptiness, so only EMPTY sets an error here.
        viewModel.passwordValidation.observe(viewLifecycleOwner) {
            if (it == PInputValidation.EMPTY) {
                et_sign_in_password.error = getString(R.string.sign_in_empty_password_error)
            } else {
                et_sign_in_password.error = null
            }
        }

        // Runs for each value the view model sets after a successful request. The hosting activity
        // gets RESULT_OK and is finished, so its caller learns the sign-in succeeded.
        viewModel.signedIn.observe(viewLifecycleOwner) {
            session.trackSignIn(AuthProvider.EMAIL)
            activity?.setResult(Activity.RESULT_OK)
            activity?.finish()
        }
    }

    /**
     * Remote errors carry their own message and local ones a string resource; any other kind
     * leaves errorText null. With text, the general error view shows it and both fields also get
     * an error set. Without text, the general view is hidden and the error goes to the
     * two-argument showError.
     */
    private fun showError(throwable: PError) {
        val errorText = when (throwable) {
            is PError.Remote -> throwable.message
            is PError.Local -> getString(throwable.messageRes)
            else -> null
        }

        if (null != errorText) {
            tv_sign_in_general_error.isVisible = true
            et_sign_in_email.error = ""
            et_sign_in_password.error = ""
            tv_sign_in_general_error.text = errorText
        } else {
            tv_sign_in_general_error.isInvisible = true
            showError(throwable, null)
        }
    }

    private fun hideGeneralError() {
        // INVISIBLE rather than GONE, so the layout keeps the line's space and nothing shifts when
        // it reappears.
        tv_sign_in_general_error.isInvisible = true
    }

    private fun navigateToResetPassword() {
        navigate(SignInFragmentDirections.actionSignInFragmentToResetPasswordFragment())
    }

    /**
     * Sends the current field texts, not only what focus changes delivered, so both values are
     * validated even if the user never left a field.
     */
    private fun signIn() {
        session.trackLoginClicked(AuthProvider.EMAIL)
        hideGeneralError()
        viewModel.signIn(et_sign_in_email.text, et_sign_in_password.text)
    }

    private fun navigateToSignUp() {
        navigate(SignInFragmentDirections.actionSignInFragmentToSignUpFragment())
    }

    private fun navigate(directions: NavDirections) {
        navigateTo(directions)
    }

    private fun openUnlockInstructions() {
        // context is null once the fragment is detached, and then nothing opens.
        context?.let { it.openInBrowser(intentFactory.getUnlockAccountInstructionsUri(it)) }
    }

    override fun initViews() {
        super.initViews()

        et_sign_in_email.setOnFocusLostListener { email ->
            viewModel.setEmail(email)
        }

        et_sign_in_password.run {
            setOnFocusLostListener { password ->
                viewModel.setPassword(password)
            }

            setDoneAction { signIn() }
        }

        btn_sign_in.onClick { signIn() }
        btn_sign_in_forgot_password.onClick { navigateToResetPassword() }
        btn_sign_in_unlock_instructions.onClick { openUnlockInstructions() }

        // The sign-up part of the sentence is styled as a link, but the whole text view handles
        // the click.
        context?.let {
            val text = formHelper.getFormattedText(
                    it,
                    getString(R.string.sign_in_no_account_full),
                    getString(R.string.sign_in_no_account_sign_up_link),
                    R.style.TextAppearance_Onboarding_Link
            )
            tv_sign_in_no_account.text = text
            tv_sign_in_no_account.onClick { navigateToSignUp() }
        }
    }
}
