/*
 * Navigation actions from the sign-in screen to reset password and to sign up. Each is an
 * ActionOnlyNavDirections that carries an action id and no arguments.
 */
package com.ixrivik.app.presentation.screens.signinwall.signin

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.ixrivik.app.R

class SignInFragmentDirections private constructor() {
  companion object {
    fun actionSignInFragmentToResetPasswordFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_signInFragment_to_resetPasswordFragment)

    fun actionSignInFragmentToSignUpFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_signInFragment_to_signUpFragment)
  }
}
