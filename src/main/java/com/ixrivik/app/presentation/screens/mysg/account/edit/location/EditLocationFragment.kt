/*
 * Lets the user view and change an account zip code. The navigation argument seeds the view model,
 * and both the keyboard done action and the save button send the field's text to it. Its LiveData
 * then drive the loading view, error display, field text and inline message. Cancel and a
 * successful save both leave through the activity's back handling.
 */
package com.ixrivik.app.presentation.screens.mysg.account.edit.location

import android.os.Bundle
import android.view.View
import androidx.lifecycle.observe
import androidx.navigation.fragment.navArgs
import com.ixrivik.app.R
import com.ixrivik.app.util.setSafeOnClickListener as setOnClick
import com.ixrivik.app.presentation.common.base.NewBaseFragment
import com.ixrivik.app.presentation.common.model.PInputValidation
import com.ixrivik.app.presentation.screens.booking.checkout.setText
import com.ixrivik.app.presentation.screens.mysg.account.edit.setError
import kotlinx.android.synthetic.main.fragment_edit_location.*
import org.koin.androidx.viewmodel.ext.android.getViewModel

class EditLocationFragment : NewBaseFragment() {

    override fun getLayoutResId() = R.layout.fragment_edit_location

    private val args: EditLocationFragmentArgs by navArgs()

    private val viewModel: EditLocationViewModel by lazy {
        getViewModel<EditLocationViewModel>()
    }

    override fun getAnalyticsScreenName(): String = "Edit Account Location"



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A null argument leaves the view model's zip code unset, so no validation message appears
        // until the first save.
        args.zipCode?.let {
            viewModel.setZipCode(it)
        }
    }

    override fun initViews() {
        super.initViews()

        edtZipCode.setDoneAction {
            saveZipCode()
        }
        btn_save.setOnClick {
            saveZipCode()
        }
        btnCancel.setOnClickListener {
            navigateBack()
        }
    }

    override fun observeData() {
        super.observeData()

        viewModel.loading.observe(viewLifecycleOwner) { isLoading ->
            lv_loading.visibility = if (isLoading) View.VISIBLE else View.GONE
        }
        viewModel.close.observe(viewLifecycleOwner) {
            navigateBack()
        }
        viewModel.error.observe(viewLifecycleOwner) { error ->
            showError(error)
        }
        // Saving writes the typed text back into zipCode, so this observer also runs on each save.
        viewModel.zipCode.observe(viewLifecycleOwner) { zipCode ->
            edtZipCode.setText(zipCode)
        }
        // Only INVALID shows the message and VALID clears it; observing here also keeps the view
        // model's derived validation live, which its save check relies on.
        viewModel.zipCodeValidation.observe(viewLifecycleOwner) { validation ->
            edtZipCode.setError(
                if (validation == PInputValidation.INVALID)
                    getString(R.string.account_edit_location_error_message)
                else
                    null
            )
        }
    }

    private fun navigateBack() {
        activity?.onBackPressed()
    }

    private fun saveZipCode() {
        viewModel.saveZipCode(edtZipCode.text)
    }

}
