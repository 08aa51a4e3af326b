/*
 * Holds one saved card's details for a read-only detail screen and deletes that card on request.
 * loadCard must run first: it stores the card id and pushes the name parts, last four digits,
 * formatted expiry and zip code into LiveData fields that the fragment observes. deleteCard then
 * uses the stored id to call the repository on the io scheduler and delivers the result on the ui
 * scheduler. It reports progress through isLoading, and success or a mapped PError through the
 * event fields. Each subscription is added to the base class disposables.
 */
package com.ixrivik.app.presentation.screens.paymentmethods.mysg.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixrivik.app.ui.common.SingleLiveEvent
import com.ixrivik.app.repository.PaymentMethodsRepository
import com.ixrivik.app.util.handleLoading
import com.ixrivik.app.util.toPresentation as mapToPError
import com.ixrivik.app.presentation.common.base.BaseViewModel
import com.ixrivik.app.presentation.common.model.PCreditCard
import com.ixrivik.app.presentation.common.model.PError
import io.reactivex.Scheduler
import io.reactivex.rxkotlin.addTo
import kotlin.text.substringAfterLast
import kotlin.text.substringBeforeLast

class CreditCardDetailViewModel(
  private val uiScheduler: Scheduler,
  private val ioScheduler: Scheduler,
  private val paymentMethodsRepository: PaymentMethodsRepository
) : BaseViewModel() {

  private val removeErrorEvent = SingleLiveEvent<PError>()
  val error: LiveData<PError> = removeErrorEvent

  private val loadingStatus = MutableLiveData<Boolean>()
  val isLoading: LiveData<Boolean> = loadingStatus

  private val removeSuccessEvent = SingleLiveEvent<Unit>()
  val removeSuccess: LiveData<Unit> = removeSuccessEvent

  private val firstName = MutableLiveData<String>()
  val firstNameData: LiveData<String> = firstName

  private val lastName = MutableLiveData<String>()
  val lastNameData: LiveData<String> = lastName

  private val lastFour = MutableLiveData<Int>()
  val lastFourData: LiveData<Int> = lastFour

  private val expirationDate = MutableLiveData<String>()
  val expirationDateData: LiveData<String> = expirationDate

  private val zipCode = MutableLiveData<String>()
  val zipCodeData: LiveData<String> = zipCode

  /**
   * Stays null until loadCard runs, and deleteCard depends on it.
   */
  private var cardId: Long? = null

  fun loadCard(creditCard: PCreditCard) {
    cardId = creditCard.id
    // The last word is the last name: for "Ann Lee Park", first is "Ann Lee" and last is "Park". A
    // single word such as "Ann" ends up as both first and last name.
    firstName.value = creditCard.fullName.substringBeforeLast(" ")
    lastName.value = creditCard.fullName.substringAfterLast(" ")
    lastFour.value = creditCard.lastFour
    // The month is zero-padded to two digits and the year is printed unchanged, so month 3 with
    // year 30 gives "03/30".
    expirationDate.value =
        String.format("%02d/%d", creditCard.month, creditCard.year)
    zipCode.value = creditCard.zipCode
  }

  fun deleteCard() {
    // If loadCard was never called, this throws instead of doing nothing, so the delete button
    // must not be reachable before a card is loaded.
    cardId?.let { id ->
      paymentMethodsRepository.deleteCreditCard(id)
          .subscribeOn(ioScheduler)
          .observeOn(uiScheduler)
          .handleLoading(loadingStatus)
          .subscribe(
              { removeSuccessEvent.value = Unit },
              { throwable -> removeErrorEvent.value = throwable.mapToPError() }
          )
          .addTo(disposables)
    } ?: throw RuntimeException("Error trying to remove a credit card with null id")
  }

}
