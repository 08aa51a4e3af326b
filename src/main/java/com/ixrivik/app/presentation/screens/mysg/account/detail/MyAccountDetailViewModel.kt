/*
 * Exposes the signed-in user's account details to a screen as LiveData and runs sign-out. On
 * construction it subscribes to the repository's current-user stream on the io scheduler and, on
 * the ui scheduler, copies each emitted user into the public user property and separate LiveData
 * fields. Any failure from either path goes to one shared error event. signOut chains four
 * completables in a fixed order, toggles loading through handleLoading, and fires signOutDone only
 * after every step finishes. Both subscriptions are held in the inherited disposables.
 */
package com.ixrivik.app.presentation.screens.mysg.account.detail

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixrivik.app.domain.model.FocusOption
import com.ixrivik.app.domain.model.FrequencyOption
import com.ixrivik.app.domain.model.SkillLevelOption
import com.ixrivik.app.repository.AdvancedFilterRepository
import com.ixrivik.app.repository.PaymentMethodsRepository
import com.ixrivik.app.repository.SearchRepository
import com.ixrivik.app.repository.UserRepository
import com.ixrivik.app.util.toPresentation
import com.ixrivik.app.util.handleLoading
import com.ixrivik.app.ui.common.SingleLiveEvent
import com.ixrivik.app.presentation.common.base.BaseViewModel
import com.ixrivik.app.presentation.common.model.PError
import com.ixrivik.app.presentation.common.model.PHandicap
import com.ixrivik.app.presentation.common.model.PUser
import com.ixrivik.app.presentation.common.model.toPresentation
import io.reactivex.Scheduler
import io.reactivex.rxkotlin.addTo

class MyAccountDetailViewModel(
  private val uiScheduler: Scheduler,
  private val ioScheduler: Scheduler,
  private val userRepository: UserRepository,
  private val advancedFilterRepository: AdvancedFilterRepository,
  private val searchRepository: SearchRepository,
  private val paymentMethodsRepository: PaymentMethodsRepository
): BaseViewModel() {

  /**
   * Only the sign-out chain drives this through handleLoading; loading the user never changes it.
   */
  private val _loading: MutableLiveData<Boolean> = MutableLiveData()
  private val _name: MutableLiveData<String> = MutableLiveData()
  private val _avatarUrl: MutableLiveData<String> = MutableLiveData()
  private val _zipCode: MutableLiveData<String> = MutableLiveData()
  private val _frequency: MutableLiveData<FrequencyOption> = MutableLiveData()
  private val _handicap: MutableLiveData<PHandicap?> = MutableLiveData()
  private val _skillLevel: MutableLiveData<SkillLevelOption?> = MutableLiveData()
  private val _focus: MutableLiveData<FocusOption?> = MutableLiveData()
  /**
   * Shared by the user stream and sign-out, both mapping the throwable with toPresentation.
   */
  private val _error: SingleLiveEvent<PError> = SingleLiveEvent()
  private val _signOutDone: SingleLiveEvent<Unit> = SingleLiveEvent()

  /**
   * Presentation copy of the latest user. It stays null until the first emission that carries a
   * value.
   */
  var user: PUser? = null

  val loading: LiveData<Boolean> = _loading
  val name: LiveData<String> = _name
  val avatarUrl: LiveData<String> = _avatarUrl
  val zipCode: LiveData<String> = _zipCode
  val frequency: LiveData<FrequencyOption> = _frequency
  val handicap: LiveData<PHandicap?> = _handicap
  val skillLevel: LiveData<SkillLevelOption?> = _skillLevel
  val focus: LiveData<FocusOption?> = _focus
  val error: LiveData<PError> = _error
  val signOutDone: LiveData<Unit> = _signOutDone

  init {
    // Loading starts as soon as the view model is built, so observers get values without calling
    // anything.
    loadCurrentUser()
  }

  private fun loadCurrentUser() {
    disposables.add(userRepository.observeCurrentUser()
      .subscribeOn(ioScheduler)
      .observeOn(uiScheduler)
      .subscribe ({
        // An emission whose value is null is skipped, so every field keeps what it last held.
        resource ->
        resource.value?.let { user ->
          this.user = user.toPresentation()
          // A null handicap stays null here rather than being mapped.
          _handicap.value = user.handicap?.toPresentation()
          // A missing (empty) first or last name is left out, e.g. "Ann".
          _name.value = (user.firstName + " " + user.lastName).trim()
          _avatarUrl.value = user.avatarUrl
          _skillLevel.value = user.skillLevel
          _frequency.value = user.frequency
          _focus.value = user.focus
          _zipCode.value = user.zipCode
        }
      }, { error ->
        Log.e(MyAccountDetailViewModel::class.simpleName, "Error trying to fetch current user from db", error)
        // An error ends the Rx stream with no retry, so later changes to the user are not picked
        // up.
        _error.value = error.toPresentation()
      })
    )
  }

  // Signs out, then clears locally stored filters, search history and payment methods
  fun signOut() {
    // Each andThen step starts only after the previous one completes. A failure skips the
    // remaining steps, so some local data may be left in place.
    userRepository.signOut()
      .andThen(advancedFilterRepository.resetAdvancedFilters())
      .andThen(searchRepository.clearRecentSearches())
      .andThen(paymentMethodsRepository.removeGooglePay())
      .observeOn(uiScheduler)
      .subscribeOn(ioScheduler)
      .handleLoading(_loading)
      .subscribe({
        // This is reached only when all four steps have completed.
        _signOutDone.value = Unit
      }) { error -> _error.value = error.toPresentation() }
      .addTo(disposables)
  }
}
