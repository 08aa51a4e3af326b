/*
 * Screen for changing the account email. Typed text reaches EditEmailViewModel when focus is lost,
 * and the keyboard done action or the save button submits it through updateEmail. The view model's
 * LiveData drives the screen back: the email value is written into the field, an INVALID result
 * puts the format error message on it, loading toggles the progress view, errors go to showError
 * and a close emission pops the screen. onCreate seeds the view model once from the navigation
 * argument.
 */
package com.ixrivik.app.presentation.screens.mysg.account.edit.email

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import com.ixrivik.app.R
import com.ixrivik.app.presentation.common.base.NewBaseFragment
import com.ixrivik.app.presentation.common.model.PInputValidation
import com.ixrivik.app.presentation.screens.booking.checkout.setText
import com.ixrivik.app.util.setSafeOnClickListener
import kotlinx.android.synthetic.main.fragment_edit_email.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class EditEmailFragment : NewBaseFragment() {

    private val args: EditEmailFragmentArgs by navArgs()
    private val viewModel: EditEmailViewModel by viewModel()

    override fun getLayoutResId(): Int {
        return R.layout.fragment_edit_email
    }

    override fun getAnalyticsScreenName(): String? {
        return "Edit Account Email"
    }

    override fun initViews() {
        super.initViews()

        btnBack.setOnClickListener { navigateBack() }

        // Only stores the text so the validation observer can flag a bad format; nothing is saved
        // here.
        etEmail.setOnFocusLostListener { viewModel.setEmail(it) }
        etEmail.setDoneAction { submitEmail() }
        btn_save.setSafeOnClickListener { submitEmail() }
    }

    override fun observeData() {
        super.observeData()

        viewModel.loading.observe(viewLifecycleOwner) { isLoading ->
            lv_loading.visibility = if (isLoading) View.VISIBLE else View.GONE
        }

        viewModel.close.observe(viewLifecycleOwner) {
            activity?.onBackPressed()
        }

        viewModel.error.observe(viewLifecycleOwner) { showError(it) }

        // Echoes the view model's email into the field, so a value seeded from the argument or
        // stored on focus loss shows up there.
        viewModel.email.observe(viewLifecycleOwner) { etEmail.setText(it) }

        viewModel.emailValidation.observe(viewLifecycleOwner) {
            etEmail.error = if (it == PInputValidation.INVALID) {
                getString(R.string.edit_email_format_error_message)
            } else {
                null
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // On first creation, seeds the view model from the navigation argument; the email
        // observer then fills the field.
        if (savedInstanceState == null) {
            viewModel.setEmail(args.email)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun submitEmail() {
        viewModel.updateEmail(etEmail.text)
    }

    private fun navigateBack() {
        activity?.onBackPressed()
    }

}
