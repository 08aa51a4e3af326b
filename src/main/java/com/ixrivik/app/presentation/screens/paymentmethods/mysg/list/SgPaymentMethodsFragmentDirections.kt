/*
 * Builds the navigation actions that leave the payment-methods list. One carries the selected
 * credit card as a bundle argument, and the other carries only an action id. Callers reach both
 * through the companion, so the private action class stays hidden from them.
 */
package com.ixrivik.app.presentation.screens.paymentmethods.mysg.list

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.ixrivik.app.R
import com.ixrivik.app.presentation.common.model.PCreditCard
import java.io.Serializable

class SgPaymentMethodsFragmentDirections {

    private data class ActionSgPaymentMethodsFragmentToSgCreditCardDetailFragment(val creditCard: PCreditCard) : NavDirections {

        override fun getActionId() = R.id.action_SgPaymentMethodsFragment_to_SgCreditCardDetailFragment

        // The argument is stored as Parcelable or Serializable depending on what the model implements
        override fun getArguments() = Bundle().apply {
            // The type check runs each time the bundle is built. Parcelable wins if PCreditCard
            // implements both, and the destination must read the same creditCard key.
            if (Parcelable::class.java.isAssignableFrom(PCreditCard::class.java)) {
                putParcelable("creditCard", creditCard as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(PCreditCard::class.java)) {
                putSerializable("creditCard", creditCard as Serializable)
            } else {
                // This failure surfaces when getArguments runs, not when toCreditCardDetail
                // creates the action object.
                throw UnsupportedOperationException(
                    PCreditCard::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
        }

    }

    companion object PaymentMethodsActions {

        fun toCreditCardDetail(creditCard: PCreditCard): NavDirections =
            ActionSgPaymentMethodsFragmentToSgCreditCardDetailFragment(creditCard)

        fun toSelectPaymentMethodType(): NavDirections =
            ActionOnlyNavDirections(R.id.action_SgPaymentMethodsFragment_to_SgSelectPaymentMethodTypeFragment)

    }

}
