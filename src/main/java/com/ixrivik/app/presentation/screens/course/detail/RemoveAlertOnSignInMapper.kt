/*
 * Turns a signed-in flag into the Completable that removes one alert through the view model's
 * alertsRepository.
 */
package com.ixrivik.app.presentation.screens.course.detail

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.functions.Function

internal class RemoveAlertOnSignInMapper(
  private val alertId: Int,
  private val viewModel: CourseDetailViewModel
) : Function<Boolean, CompletableSource> {
  override fun apply(isSignedIn: Boolean): CompletableSource =
      if (isSignedIn) {
        viewModel.alertsRepository.removeAlert(alertId)
      } else {
        // When the user is signed out, no removal is attempted and the stream fails with
        // IllegalAccessError, so subscribers see an error instead of completion.
        Completable.error(IllegalAccessError())
      }
}
