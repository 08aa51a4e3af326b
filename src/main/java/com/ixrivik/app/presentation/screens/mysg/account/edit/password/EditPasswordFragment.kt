/*
 * Shows a form for changing the account password and hands its three fields to
 * EditPasswordViewModel. Field text reaches the view model when a field's focus-lost callback
 * fires, and all three fields are sent together on submit. observeData maps the view model's
 * LiveData back onto the screen: the loading view, the field texts, the error messages for each
 * field, the error display, and leaving the screen on success.
 */
package com.ixrivik.app.presentation.screens.mysg.account.edit.password

import android.view.View
import androidx.lifecycle.Observer
import com.ixrivik.app.R
import com.ixrivik.app.util.setSafeOnClickListener as setSafeClickListener
import com.ixrivik.app.presentation.common.base.NewBaseFragment
import com.ixrivik.app.presentation.common.model.PInputValidation
import com.ixrivik.app.presentation.screens.booking.checkout.setText
import com.ixrivik.app.presentation.screens.mysg.account.edit.getText
import com.ixrivik.app.presentation.screens.mysg.account.edit.setError
import kotlinx.android.synthetic.main.fragment_edit_password.*
import org.koin.androidx.viewmodel.ext.android.getViewModel

class EditPasswordFragment : NewBaseFragment() {

    override fun getLayoutResId(): Int = R.layout.fragment_edit_password

    override fun getAnalyticsScreenName() = "Edit Account Password"

    /**
     * Resolved through Koin on first access rather than when the fragment is constructed.
     */
    private val viewModel by lazy {
        getViewModel<EditPasswordViewModel>()
    }

    override fun observeData() {
        // Every observer is bound to viewLifecycleOwner, so LiveData stops delivering to it once
        // the fragment's view is destroyed.
        viewModel.loading.observe(viewLifecycleOwner, Observer { isLoading ->
            lv_loading.visibility = if (isLoading) View.VISIBLE else View.GONE
        })

        // The view model sets dismiss only after the password update succeeds.
        viewModel.dismiss.observe(viewLifecycleOwner, Observer {
            goBack()
        })

        viewModel.error.observe(viewLifecycleOwner, Observer { error ->
            showError(error)
        })
        // Field texts are echoed back from the view model, so after a submit each field is
        // rewritten with the text just read from it.
        viewModel.password.observe(viewLifecycleOwner, Observer { password ->
            et_current_password.setText(password)
        })
        viewModel.newPassword.observe(viewLifecycleOwner, Observer { password ->
            et_new_password.setText(password)
        })
        viewModel.passwordConfirmation.observe(viewLifecycleOwner, Observer { password ->
            et_password_confirmation.setText(password)
        })
        // Only EMPTY shows the required message, and any other state clears the error. The next
        // two observers react only to INVALID.
        viewModel.passwordValidation.observe(viewLifecycleOwner, Observer { validation ->
            val validationMessage = if (validation == PInputValidation.EMPTY) {
                getString(R.string.edit_password_error_required_message)
            } else {
                null
            }
            et_current_password.setError(validationMessage)
        })
        viewModel.newPasswordValidation.observe(viewLifecycleOwner, Observer { validation ->
            val validationMessage = if (validation == PInputValidation.INVALID) {
                getString(R.string.edit_password_error_format_message)
            } else {
                null
            }
            et_new_password.setError(validationMessage)
        })
        viewModel.confirmationValidation.observe(viewLifecycleOwner, Observer { validation ->
            val validationMessage = if (validation == PInputValidation.INVALID) {
                getString(R.string.edit_password_error_no_matching_message)
            } else {
                null
            }
            et_password_confirmation.setError(validationMessage)
        })
    }

    override fun initViews() {
        super.initViews()

        // Each callback stores the field text, which recomputes that field's validation and so
        // shows or clears its error.
        et_current_password.setOnFocusLostListener {
            viewModel.setPasswordInput(it)
        }

        et_new_password.setOnFocusLostListener {
            viewModel.setNewPasswordInput(it)
        }

        // The keyboard action and the save button share one submit path.
        et_password_confirmation.setDoneAction {
            submitPasswords()
        }

        et_password_confirmation.setOnFocusLostListener {
            viewModel.setConfirmationInput(it)
        }

        btn_save.setSafeClickListener {
            submitPasswords()
        }

        btn_back.setOnClickListener {
            goBack()
        }
    }

    /**
     * All three fields are read at submit time, so text in a field that never lost focus is still
     * included.
     */
    private fun submitPasswords() {
        viewModel.submitPasswordChange(
            et_current_password.getText(),
            et_new_password.getText(),
            et_password_confirmation.getText()
        )
    }

    /**
     * Does nothing if the fragment is no longer attached to an activity.
     */
    private fun goBack() {
        activity?.onBackPressed()
    }

}
