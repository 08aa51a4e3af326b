/*
 * Shows a saved card read-only in the shared credit card form layout and lets the user delete it.
 * onCreate passes the navigation argument card to the view model, initViews disables every field,
 * and observeData copies each view model field into its input. It also shows the loader, errors
 * and removal success. Deletion runs button, then confirmation dialog, then viewModel.deleteCard,
 * then removeSuccess, then the success dialog, and its OK navigates back to the payment methods
 * destination.
 */
package com.ixrivik.app.presentation.screens.paymentmethods.mysg.detail

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.navigation.fragment.navArgs
import com.google.android.material.button.MaterialButton
import com.ixrivik.app.R
import com.ixrivik.app.util.setSafeOnClickListener as onClick
import com.ixrivik.app.presentation.screens.booking.checkout.setText
import com.ixrivik.app.presentation.common.base.NewBaseFragment
import com.ixrivik.app.presentation.common.model.DialogButton
import com.ixrivik.app.presentation.views.FormRoundedEditText
import com.ixrivik.app.presentation.views.LoadingView
import org.koin.androidx.viewmodel.ext.android.viewModel

class SgCreditCardDetailFragment : NewBaseFragment() {

  private val args: SgCreditCardDetailFragmentArgs by navArgs()

  private val viewModel: CreditCardDetailViewModel by viewModel()

  override fun initViews() {
    super.initViews()
    requireView().findViewById<Toolbar>(R.id.toolbar).title =
        getString(R.string.credit_card_detail_title)

    // The view model holds no CVV, so the field shows placeholder text instead of a value.
    requireView().findViewById<FormRoundedEditText>(R.id.et_card_cvv).setText(
        getString(
            R.string.credit_card_form_cvv_placeholder
        )
    )

    // Disabling every input turns the shared entry form into a display-only view.
    requireView().findViewById<FormRoundedEditText>(R.id.et_card_first_name).isEnabled = false
    requireView().findViewById<FormRoundedEditText>(R.id.et_card_last_name).isEnabled = false
    requireView().findViewById<FormRoundedEditText>(R.id.et_card_number).isEnabled =
        false
    requireView().findViewById<FormRoundedEditText>(R.id.et_card_cvv).isEnabled = false
    requireView().findViewById<FormRoundedEditText>(R.id.et_card_expiration_date).isEnabled =
        false
    requireView().findViewById<FormRoundedEditText>(R.id.et_card_zip_code).isEnabled = false

    // A click opens a confirmation dialog, and deletion starts only from that dialog's OK button.
    requireView().findViewById<MaterialButton>(R.id.btn_delete_card).apply {
      onClick { showRemoveConfirmationDialog() }
      isVisible = true
    }
  }

  override fun observeData() {
    super.observeData()
    // Errors from a failed delete reach the user here, and the loader overlay follows the request
    // state.
    viewModel.error.observe(viewLifecycleOwner) { showError(it) }
    viewModel.isLoading.observe(viewLifecycleOwner) {
      requireView().findViewById<LoadingView>(R.id.lv_credit_card_form_loading).isVisible = it
    }
    viewModel.removeSuccess.observe(viewLifecycleOwner) {
      showRemoveSuccessDialog()
    }
    viewModel.firstNameData.observe(viewLifecycleOwner) {
      requireView().findViewById<FormRoundedEditText>(R.id.et_card_first_name).setText(it)
    }
    viewModel.lastNameData.observe(viewLifecycleOwner) {
      requireView().findViewById<FormRoundedEditText>(R.id.et_card_last_name).setText(it)
    }
    viewModel.lastFourData.observe(viewLifecycleOwner) {
      // The last four digits are passed to the format resource as an integer, so leading zeros
      // appear only if that resource pads them.
      requireView().findViewById<FormRoundedEditText>(R.id.et_card_number).setText(
          getString(R.string.credit_card_detail_card_number_format, it as Int)
      )
    }
    viewModel.expirationDateData.observe(viewLifecycleOwner) {
      requireView().findViewById<FormRoundedEditText>(R.id.et_card_expiration_date).setText(
          it
      )
    }
    viewModel.zipCodeData.observe(viewLifecycleOwner) {
      requireView().findViewById<FormRoundedEditText>(R.id.et_card_zip_code).setText(it)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setHasOptionsMenu(true)
    // The card is loaded in onCreate, and LiveData hands the stored values to the observers
    // whenever observeData attaches them.
    viewModel.loadCard(args.creditCard)
  }

  /**
   * Uses the same layout as the card entry form, so the field ids above refer to that layout.
   */
  override fun getLayoutResId(): Int = R.layout.fragment_credit_card_form

  override fun getAnalyticsScreenName(): String = "Card Details"

  private fun showRemoveConfirmationDialog() {
    showDialog(
        R.string.credit_card_detail_remove_confirmation_dialog_title,
        R.string.credit_card_detail_remove_confirmation_dialog_message,
        positiveButton = DialogButton(R.string.ok) { viewModel.deleteCard() },
        negativeButton = DialogButton(R.string.cancel)
    )
  }

  /**
   * Reached only after removeSuccess fires, and its OK button leaves this screen because the card
   * no longer exists.
   */
  private fun showRemoveSuccessDialog() {
    showDialog(
        R.string.credit_card_detail_remove_success_dialog_title,
        R.string.credit_card_detail_remove_success_dialog_message,
        DialogButton(R.string.ok) { navigateAfterRemoval() }
    )
  }

  private fun navigateAfterRemoval() {
    navigateTo(DetailNavigation.getDirections())
  }
}
