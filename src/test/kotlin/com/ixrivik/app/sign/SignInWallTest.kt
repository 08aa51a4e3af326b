/*
 * Drives the sign-in wall's flows: sign-in errors and success, sign-up with a taken e-mail, the
 * policy link, Facebook and Google sign-in, and password reset. openWall reaches the wall the way
 * a signed-out user does, then builds SignInWallActivity from the captured intent, since
 * Robolectric only records started activities. Fields are FormRoundedEditText views whose error
 * and loading state the tests read. Taps idle 600 ms first, and dialog text comes from the latest
 * dialog that is showing. Social sign-ins are answered by feeding a result intent with token and
 * e-mail extras back to the wall.
 */
package com.ixrivik.app.sign

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.ixrivik.app.AppTest
import com.ixrivik.app.R
import com.ixrivik.app.await
import com.ixrivik.app.presentation.screens.signinwall.SignInWallActivity
import com.ixrivik.app.presentation.views.FormRoundedEditText
import com.ixrivik.app.repository.UserRepository
import com.ixrivik.app.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Job 5 of the sign-in issue: the sign-in wall, opened from the app's start by a signed-out tap on Favorites. */
class SignInWallTest : AppTest() {

    private fun openWall(): SignInWallActivity {
        val main = launchApp()
        main.tap(R.id.nav_favorites)
        // The request is taken off the queue here, so it is read only once.
        val request = shadowOf(main).nextStartedActivityForResult
        assertEquals(333, request.requestCode)
        // setup takes the activity through create, start and resume using the wall's own request
        // intent.
        val wall = Robolectric.buildActivity(SignInWallActivity::class.java, request.intent).setup().get()
        // The presence of the sign-up button marks the onboarding screen as showing.
        waitFor { wall.findViewById<View>(R.id.btn_onboarding_sign_up) != null }
        return wall
    }

    private fun Activity.field(id: Int) = findViewById<FormRoundedEditText>(id)

    /** Taps like a user: later than the app's click debounce (500 ms, from boot on the clock) allows. */
    private fun Activity.tap(id: Int) {
        // Idling 600 ms puts each click 100 ms past the 500 ms debounce, so back-to-back taps
        // register.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        findViewById<View>(id).performClick()
        waitFor { true }
    }

    /**
     * Null when no dialog exists, when the latest one is dismissed, or when it has no message
     * view.
     */
    private fun dialogMessage(): String? =
        (ShadowDialog.getLatestDialog() as Dialog?)?.takeIf { it.isShowing }?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    @Test
    fun signInShowsItsErrorsThenSignsIn() {
        val wall = openWall()
        wall.tap(R.id.tv_onboarding_sign_in)
        waitFor { wall.findViewById<View>(R.id.btn_sign_in) != null }

        // an empty e-mail and password
        wall.tap(R.id.btn_sign_in)
        assertEquals(wall.getString(R.string.sign_in_invalid_email_error), wall.field(R.id.et_sign_in_email).error)
        assertEquals(wall.getString(R.string.sign_in_empty_password_error), wall.field(R.id.et_sign_in_password).error)

        // a wrong password: the server's answer is shown
        wall.field(R.id.et_sign_in_email).text = "alex@example.com"
        wall.field(R.id.et_sign_in_password).text = "wrong-password"
        wall.tap(R.id.btn_sign_in)
        waitFor { dialogMessage() != null }
        assertEquals("Invalid e-mail or password.", dialogMessage())
        // Dismissed so that the next dialogMessage call does not pick up this dialog.
        ShadowDialog.getLatestDialog().dismiss()

        // a locked account: the unlock-instructions page opens
        wall.tap(R.id.btn_sign_in_unlock_instructions)
        // The unlock page comes from the started-activity queue; no dialog is involved.
        val page = shadowOf(wall).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, page.action)
        assertEquals(Uri.parse(wall.getString(R.string.unlock_account_instructions_url)), page.data)

        // the right password closes the wall with OK
        wall.field(R.id.et_sign_in_password).text = "golf1234"
        wall.tap(R.id.btn_sign_in)
        waitFor { wall.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(wall).resultCode)
        assertNotNull(koin<UserRepository>().getUser().await().value)
    }

    @Test
    fun signUpChecksFieldsAndTakenEmailThenWelcomes() {
        val wall = openWall()
        wall.tap(R.id.btn_onboarding_sign_up)
        waitFor { wall.findViewById<View>(R.id.btn_sign_up) != null }

        // First name is left empty and the e-mail belongs to an existing account, so two separate
        // errors are expected.
        wall.field(R.id.et_sign_up_zip_code).text = "92101"
        wall.field(R.id.et_sign_up_email).text = "alex@example.com"
        wall.field(R.id.et_sign_up_password).text = "Birdie2024"
        wall.tap(R.id.btn_sign_up)
        // The first-name error is set at once. The taken-email error arrives later, so the test
        // waits for it.
        assertEquals(wall.getString(R.string.sign_up_empty_first_name_error), wall.field(R.id.et_sign_up_first_name).error)
        waitFor { wall.field(R.id.et_sign_up_email).error == wall.getString(R.string.sign_up_taken_email_error) }

        // nanoTime makes the address new on each run, so the server does not report it as taken.
        val email = "new.player.${System.nanoTime()}@example.com"
        wall.field(R.id.et_sign_up_first_name).text = "Robin"
        wall.field(R.id.et_sign_up_last_name).text = "Fairway"
        wall.field(R.id.et_sign_up_email).text = email
        // The first tap after changing the e-mail only clears the check. The test waits for no
        // error and no loading, and only the second tap moves on to the welcome screen.
        wall.tap(R.id.btn_sign_up)
        waitFor { wall.field(R.id.et_sign_up_email).error == null && !wall.field(R.id.et_sign_up_email).loading }
        wall.tap(R.id.btn_sign_up)
        waitFor { wall.findViewById<View>(R.id.btn_welcome_continue) != null }

        // Continue on the welcome screen finishes the wall with OK, and the stored user has the
        // new address.
        wall.tap(R.id.btn_welcome_continue)
        waitFor { wall.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(wall).resultCode)
        assertEquals(email, koin<UserRepository>().getUser().await().value!!.email)
    }

    @Test
    fun onboardingOpensThePoliciesAndSignsInWithFacebook() {
        val wall = openWall()

        // privacy policy link, then back
        wall.findViewById<TextView>(R.id.tv_onboarding_disclaimer).let { tv ->
            val spans = (tv.text as android.text.Spanned).getSpans(0, tv.text.length, android.text.style.ClickableSpan::class.java)
            // The first clickable span of the disclaimer is clicked directly, without a touch
            // event.
            spans.first().onClick(tv)
        }
        // The Google button going away shows that another screen replaced onboarding. Back has to
        // bring it back.
        waitFor { wall.findViewById<View>(R.id.btn_onboarding_google) == null }
        wall.onBackPressed()
        waitFor { wall.findViewById<View>(R.id.btn_onboarding_google) != null }

        // Facebook: the login answers with a token and the e-mail of an existing account
        wall.tap(R.id.btn_onboarding_facebook)
        // The Facebook login is started for result with action com.facebook.LOGIN, and its answer
        // is fed back by hand.
        val fb = shadowOf(wall).nextStartedActivityForResult
        assertEquals("com.facebook.LOGIN", fb.intent.action)
        // The extras give a token, a user id and the e-mail of an existing account. The wall then
        // finishes with no welcome step.
        shadowOf(wall).receiveResult(fb.intent, Activity.RESULT_OK,
            Intent().putExtra("access_token", "fb-token").putExtra("user_id", "fb-1").putExtra("email", "sam@example.com"))
        waitFor { wall.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(wall).resultCode)
        assertEquals("sam@example.com", koin<UserRepository>().getUser().await().value!!.email)
    }

    @Test
    fun googleSignInOfANewUserWelcomes() {
        val wall = openWall()
        wall.tap(R.id.btn_onboarding_google)
        val google = shadowOf(wall).nextStartedActivityForResult
        // A fresh address makes this a new user, which brings up the welcome screen.
        val email = "google.${System.nanoTime()}@example.com"
        shadowOf(wall).receiveResult(google.intent, Activity.RESULT_OK,
            Intent().putExtra("idToken", "g-token").putExtra("email", email).putExtra("displayName", "Gia Green"))
        // The opt-in checkbox marks the welcome screen.
        waitFor { wall.findViewById<View>(R.id.cb_email_opt_in) != null }
        wall.tap(R.id.btn_welcome_continue)
        waitFor { wall.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(wall).resultCode)
        assertEquals(email, koin<UserRepository>().getUser().await().value!!.email)
    }

    @Test
    fun resetPasswordChecksTheEmailThenSendsTheMail() {
        val wall = openWall()
        wall.tap(R.id.tv_onboarding_sign_in)
        waitFor { wall.findViewById<View>(R.id.btn_sign_in_forgot_password) != null }
        wall.tap(R.id.btn_sign_in_forgot_password)
        waitFor { wall.findViewById<View>(R.id.btn_reset_password) != null }

        wall.tap(R.id.btn_reset_password)
        // An empty e-mail gives the invalid-email error at once.
        assertEquals(wall.getString(R.string.reset_password_invalid_email_error), wall.field(R.id.et_reset_password_email).error)

        wall.field(R.id.et_reset_password_email).text = "alex@example.com"
        wall.tap(R.id.btn_reset_password)
        waitFor { dialogMessage() == wall.getString(R.string.reset_password_sent_message) }
        // android.R.id.button1 is the dialog's positive button. Clicking it returns to the sign-in
        // form.
        ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.button1).performClick()
        waitFor { wall.findViewById<View>(R.id.btn_sign_in) != null }
        // Once the sign-in form is back, the reset screen must be gone.
        assertTrue(wall.findViewById<View>(R.id.btn_reset_password) == null)
    }
}
