/*
 * Lets the user edit a handicap value in a single numeric field and save it through
 * EditHandicapViewModel. onCreate seeds the view model from the navigation argument. observeData
 * binds the view model's LiveData to the loading overlay, the field text and its error, and back
 * navigation. initViews wires the field's Done action and the Save button to saveHandicap. Saving
 * parses the field to a Float and hands it to the view model, which validates it and reports back
 * only through the observed LiveData.
 */
package com.ixrivik.app.presentation.screens.mysg.account.edit.handicap

import android.os.Bundle
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.navigation.fragment.navArgs
import com.ixrivik.app.R
import com.ixrivik.app.R.id as ViewIds
import com.ixrivik.app.util.setSafeOnClickListener as setOnSafeClickListener
import com.ixrivik.app.presentation.common.base.NewBaseFragment
import com.ixrivik.app.presentation.common.model.PInputValidation
import com.ixrivik.app.presentation.views.FormRoundedEditText
import com.ixrivik.app.presentation.screens.booking.checkout.setText
import org.koin.androidx.viewmodel.ext.android.viewModel

class EditHandicapFragment : NewBaseFragment() {

    override fun getLayoutResId() = R.layout.fragment_edit_handicap

    private val viewModel: EditHandicapViewModel by viewModel()

    private val args: EditHandicapFragmentArgs by navArgs()

    override fun getAnalyticsScreenName() = "Edit Account Handicap"

    override fun observeData() {
        super.observeData()

        with(viewModel) {
            // Shows the lvLoading overlay while the repository update is running and hides it
            // otherwise.
            isLoading.observe(viewLifecycleOwner) { isLoading ->
                requireView().findViewById<ViewGroup>(ViewIds.lvLoading).visibility =
                    if (isLoading) View.VISIBLE else View.GONE
            }

            // Fires when the repository update succeeds, and closes the screen the same way Cancel
            // does.
            done.observe(viewLifecycleOwner) {
                activity?.onBackPressed()
            }

            error.observe(viewLifecycleOwner) {
                showError(it)
            }

            // Rewrites the field on every change, including the value just typed on save, so
            // unparseable text is cleared.
            handicapValue.observe(viewLifecycleOwner) { handicap ->
                requireView()
                    .findViewById<FormRoundedEditText>(ViewIds.handicapInput)
                    .setText(handicap?.toString().orEmpty())
            }

            validation.observe(viewLifecycleOwner) { validation ->
                requireView()
                    .findViewById<FormRoundedEditText>(ViewIds.handicapInput)
                    .error = when (validation) {
                    PInputValidation.EMPTY -> getString(R.string.edit_handicap_error_message)
                    // minHandicap and maxHandicap (-5 and 40.4) are passed as format arguments, so
                    // typing 41 shows the range message while an empty field shows the plain
                    // message.
                    PInputValidation.INVALID -> getString(
                        R.string.edit_handicap_range_error_message,
                        minHandicap,
                        maxHandicap
                    )
                    else -> null
                }
            }
        }
    }

    override fun initViews() {
        super.initViews()

        requireView().findViewById<FormRoundedEditText>(ViewIds.handicapInput).apply {
            // Signed decimal input is needed because the lower bound is negative, so a value such
            // as -2.5 must be typable.
            inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or
                    InputType.TYPE_NUMBER_FLAG_SIGNED
            // The keyboard's Done action saves just like the Save button.
            setDoneAction {
                saveHandicap()
            }
        }

        requireView().findViewById<Button>(ViewIds.btnSave)
            .setOnSafeClickListener { saveHandicap() }
        requireView().findViewById<Button>(ViewIds.btnCancel)
            .setOnClickListener { activity?.onBackPressed() }
    }

    /**
     * An unparseable or empty field becomes null, which is reported as EMPTY and not saved.
     */
    private fun saveHandicap() {
        viewModel.updateHandicap(
            requireView().findViewById<FormRoundedEditText>(ViewIds.handicapInput).text
                .toFloatOrNull()
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // On first creation, seeds the view model before views exist; the value reaches the field
        // through handicapValue once it is observed.
        if (savedInstanceState == null) {
            // A null argument skips seeding, so the field stays empty until the user types.
            args.handicap?.let { viewModel.setHandicapInput(it.value) }
        }
    }
}
