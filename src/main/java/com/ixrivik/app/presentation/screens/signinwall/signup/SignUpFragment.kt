/*
 * Runs the sign-up form screen. Each input reports its value to the view model when it loses
 * focus, and the view model's LiveData states are turned into field errors, loading indicators and
 * error messages. Submitting by button or keyboard action sends every field's current text in one
 * call. When the view model emits a created user, the screen identifies and tracks that user and
 * then navigates on, passing the user's residency flag.
 */
package com.ixrivik.app.presentation.screens.signinwall.signup

import androidx.core.view.isVisible
import androidx.navigation.NavDirections
import com.ixrivik.app.R
import com.ixrivik.app.domain.model.AuthProvider
import com.ixrivik.app.util.setSafeOnClickListener as setClickListener
import com.ixrivik.app.ui.common.FeatureFlags
import com.ixrivik.app.ui.common.DisclaimerFormatter
import com.ixrivik.app.presentation.common.base.NewBaseFragment
import com.ixrivik.app.presentation.common.model.PInputValidation
import com.ixrivik.app.presentation.common.model.PUser
import kotlinx.android.synthetic.main.fragment_sign_up.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class SignUpFragment : NewBaseFragment() {
    private val viewModel: SignUpViewModel by viewModel()
    private val formTextHelper: DisclaimerFormatter by inject()
    private val referralFeature: FeatureFlags by inject()

    override fun getLayoutResId() = R.layout.fragment_sign_up

    override fun getAnalyticsScreenName(): String {
        return "Sign Up"
    }

    override fun observeData() {
        super.observeData()

        // Shows the full-screen loading view only while the sign-up request is in progress.
        viewModel.signUpLoading.observe(viewLifecycleOwner) { loading ->
            lv_sign_up_loading.isVisible = loading
        }

        viewModel.errorData.observe(viewLifecycleOwner) {
            showError(it)
        }

        // Only EMPTY sets an error for the name fields; any other state, including INVALID, clears
        // it.
        viewModel.firstNameValidation.observe(viewLifecycleOwner) { validation ->
            et_sign_up_first_name.error = (if (validation == PInputValidation.EMPTY) getString(R.string.sign_up_empty_first_name_error) else null)
        }
        viewModel.lastNameValidation.observe(viewLifecycleOwner) { validation ->
            et_sign_up_last_name.error = (if (validation == PInputValidation.EMPTY) getString(R.string.sign_up_empty_last_name_error) else null)
        }
        // The zip code, unlike the name fields, is flagged only when INVALID, so an EMPTY state
        // leaves it without an error.
        viewModel.zipCodeValidation.observe(viewLifecycleOwner) { validation ->
            et_sign_up_zip_code.error = (if (validation == PInputValidation.INVALID) getString(R.string.sign_up_invalid_zip_code_error) else null)
        }
        // Two states produce distinct messages; every other state sets the error to null, which
        // removes a message left over from a previous check.
        viewModel.emailValidation.observe(viewLifecycleOwner) { validation ->
            val error = when (validation) {
                PInputValidation.INVALID -> getString(R.string.sign_up_invalid_email_error)
                PInputValidation.TAKEN -> getString(R.string.sign_up_taken_email_error)
                else -> null
            }

            et_sign_up_email.error = error
        }
        // The email field is disabled while its availability check runs, so the value cannot be
        // edited in the middle of the check.
        viewModel.emailCheckLoading.observe(viewLifecycleOwner) { loading ->
            et_sign_up_email.isEnabled = !loading
            et_sign_up_email.loading = loading
        }
        viewModel.passwordValidation.observe(viewLifecycleOwner) { validation ->
            et_sign_up_password.error = (if (validation == PInputValidation.INVALID) getString(R.string.sign_up_invalid_password_error) else null)
        }

        // Each emitted user runs this sequence: the keyboard is hidden and the user is identified
        // and tracked before navigation leaves the screen.
        viewModel.user.observe(viewLifecycleOwner) { user ->
            hideKeyboard()
            session.identifyUser(user)
            session.trackSignUp(AuthProvider.EMAIL)
            navigateAfterSignUp(user)
        }
    }

    override fun initViews() {
        super.initViews()

        // Most fields send their value only when focus leaves, so each field is validated once per
        // edit rather than on every keystroke.
        et_sign_up_first_name.setOnFocusLostListener { viewModel.setFirstName(it) }
        et_sign_up_last_name.setOnFocusLostListener { viewModel.setLastName(it) }
        et_sign_up_zip_code.setOnFocusLostListener { viewModel.setZipCode(it) }
        et_sign_up_email.setOnFocusLostListener { viewModel.setEmail(it) }
        et_sign_up_password.setOnFocusLostListener { viewModel.setPassword(it) }
        // The password is also sent on each text change while focused, so its error updates as the
        // user types.
        et_sign_up_password.addFocusedTextChangedCallback { viewModel.setPassword(it) }
        et_sign_up_password.setDoneAction { submitSignUp() }

        // Without a context the sign-in prompt keeps its layout text, and the whole line is the
        // click target, not just the link part.
        context?.let {
            val fullText = getString(R.string.sign_up_already_existing_account_full)
            val signInLink = getString(R.string.sign_up_already_existing_account_sign_in_link)
            val formattedText = formTextHelper.formatWithLink(
                it,
                fullText,
                signInLink,
                R.style.TextAppearance_Onboarding_Link
            )
            tv_already_have_an_account_question.text = formattedText
            tv_already_have_an_account_question.setClickListener { openSignIn() }
        }

        btn_sign_up.setClickListener { submitSignUp() }

        // The referral code input is shown only when the feature is enabled
        g_referral_code.isVisible = referralFeature.isReferralCodesEnabled
    }

    private fun navigateToSignIn() {
        navigate(SignUpFragmentDirections.toSignIn())
    }

    private fun navigateAfterSignUp(user: PUser) {
        // The user's residency flag becomes the argument of the next destination.
        navigate(SignUpFragmentDirections.toNextStep(user.isUSResident))
    }

    private fun navigate(directions: NavDirections) {
        navigateTo(directions)
    }

    private fun openSignIn() {
        navigateToSignIn()
    }

    private fun submitSignUp() {
        // The referral code text is sent even when its input group is hidden, and results come
        // back only through the observers above.
        viewModel.signUp(
            et_sign_up_first_name.text,
            et_sign_up_last_name.text,
            et_sign_up_zip_code.text,
            et_sign_up_referral_code.text,
            et_sign_up_email.text,
            et_sign_up_password.text,
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
