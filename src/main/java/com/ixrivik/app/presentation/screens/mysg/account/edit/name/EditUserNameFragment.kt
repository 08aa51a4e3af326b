/*
 * Lets the user edit their first and last name and save them. Navigation arguments seed the view
 * model in onCreate. The view model's name and validation LiveData then fill the text fields and
 * set their error messages. Text goes back to the view model when a field loses focus or the user
 * submits. The view model does the saving, and the fragment shows a spinner while loading, an
 * error on failure, and leaves the screen once finished fires.
 */
package com.ixrivik.app.presentation.screens.mysg.account.edit.name

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import com.ixrivik.app.R
import com.ixrivik.app.util.setSafeOnClickListener as onThrottledClick
import com.ixrivik.app.presentation.common.base.NewBaseFragment
import com.ixrivik.app.presentation.common.model.PInputValidation
import com.ixrivik.app.presentation.screens.booking.checkout.setText
import kotlinx.android.synthetic.main.fragment_edit_user_name.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class EditUserNameFragment : NewBaseFragment() {

    override fun getAnalyticsScreenName(): String = "Edit Account Name"
    override fun getLayoutResId(): Int = R.layout.fragment_edit_user_name

    private val navArgs by navArgs<EditUserNameFragmentArgs>()
    private val viewModel by viewModel<EditUserNameViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs in onCreate, before the views exist, so the names are already in the view
        // model when observeData binds them to the fields.
        restoreArgs()
    }

    override fun observeData() {
        super.observeData()
        // True shows the loading view; false hides it with GONE, so it takes no space.
        viewModel.loading.observe(viewLifecycleOwner, { isLoading ->
            lv_loading.visibility = if (isLoading) View.VISIBLE else View.GONE
        })
        // Finished is set only after a successful save, so a back press here closes the screen.
        viewModel.finished.observe(viewLifecycleOwner, { activity?.onBackPressed() })
        viewModel.error.observe(viewLifecycleOwner, { showError(it) })
        // Pushes the view model's name into the field, which is how names passed as arguments
        // first appear.
        viewModel.firstName.observe(viewLifecycleOwner, { tiFirstName.setText(it) })
        viewModel.lastName.observe(viewLifecycleOwner, { tiLastName.setText(it) })
        // INVALID puts the first-name message under the field; VALID clears any shown error by
        // setting null.
        viewModel.firstNameValidation.observe(viewLifecycleOwner, {
            tiFirstName.error = if (it == PInputValidation.INVALID) {
                getString(R.string.edit_first_name_error_message)
            } else {
                null
            }
        })
        viewModel.lastNameValidation.observe(viewLifecycleOwner, {
            tiLastName.error = if (it == PInputValidation.INVALID) {
                getString(R.string.edit_last_name_error_message)
            } else {
                null
            }
        })
    }

    override fun initViews() {
        super.initViews()
        // Losing focus hands the text to the view model, whose validation runs at once, so an
        // error can show as soon as the user leaves the field.
        tiFirstName.setOnFocusLostListener { viewModel.setFirstName(it) }
        // The keyboard's done action on the last field submits, just like the throttled save
        // button.
        tiLastName.setDoneAction { submitName() }
        tiLastName.setOnFocusLostListener { viewModel.setLastName(it) }
        btn_save.onThrottledClick { submitName() }
        bBack.setOnClickListener { navigateBack() }
    }

    private fun restoreArgs() {
        // A null argument leaves that name unset, so it has no validation value until the user
        // types it or saves.
        navArgs.firstName?.let { viewModel.setFirstName(it) }
        navArgs.lastName?.let { viewModel.setLastName(it) }
    }

    private fun navigateBack() {
        activity?.onBackPressed()
    }

    /**
     * Reads the fields' current text rather than the view model's copy, so an edit that was never
     * followed by focus loss is still included.
     */
    private fun submitName() = viewModel.save(
        tiFirstName.text,
        tiLastName.text
    )

}
