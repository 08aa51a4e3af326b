/*
 * Drives the onboarding screen, which offers Google and Facebook sign-in, routes to plain sign-up,
 * sign-in and the legal pages, and closes the host activity with a result. Both social clients are
 * built in onAttach and launched from button clicks. Their outcomes come back through
 * onActivityResult, which passes Google results to handleGoogleSignInResult and every result to
 * the Facebook callback manager. Valid credentials go to the view model, whose user, error and
 * loading LiveData are observed in observeData. A first sign-in is tracked as a sign-up and moves
 * on to the welcome flow, while a later sign-in finishes the activity with RESULT_OK.
 */
package com.ixrivik.app.presentation.screens.signinwall.onboarding

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.NavDirections

import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookAuthorizationException
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.material.button.MaterialButton
import com.ixrivik.app.R
import com.ixrivik.app.ui.common.DisclaimerFormatter
import com.ixrivik.app.ui.common.FeatureFlags
import com.ixrivik.app.ui.common.TextViewLink as DisclaimerLink
import com.ixrivik.app.domain.model.AuthProvider
import com.ixrivik.app.presentation.common.base.NewBaseFragment
import com.ixrivik.app.presentation.common.model.PUser
import com.ixrivik.app.presentation.views.LoadingView
import com.ixrivik.app.util.setSafeOnClickListener as setOnClick

import org.json.JSONException
import org.json.JSONObject
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class OnboardingFragment : NewBaseFragment() {

    private val viewModel: OnboardingViewModel by viewModel()
    private val disclaimerFormatter: DisclaimerFormatter by inject()
    /**
     * Supplies the isFacebookSignInEnabled and isGoogleSignInEnabled flags that initViews reads to
     * show or hide the social buttons.
     */
    private val analyticsTracker: FeatureFlags by inject()

    /**
     * Both clients are lateinit and assigned in onAttach, so onActivityResult and the login
     * starters depend on the fragment having been attached first.
     */
    private lateinit var googleSignInClient: GoogleSignInClient
    private lateinit var facebookCallbackManager: CallbackManager

    override fun getLayoutResId(): Int = R.layout.fragment_onboarding

    override fun getAnalyticsScreenName(): String = "Onboarding"

    override fun initViews() {
        super.initViews()

        // The background image appears only when the boolean resource is true, and otherwise takes
        // no space because it is set to GONE.
        requireView().findViewById<ImageView>(R.id.iv_bg_onboarding).also { imageView ->
            val shouldShowBackgroundImage = resources.getBoolean(R.bool.show_onboarding_background_image)
            imageView.visibility = if (shouldShowBackgroundImage) View.VISIBLE else View.GONE
        }

        requireView().findViewById<ImageView>(R.id.btn_onboarding_close).setOnClick {
            // Closing reports RESULT_CANCELED to the host activity, not just a back navigation.
            finishCancelled()
        }

        // A disabled social button is hidden with GONE, but its click listener is still attached.
        requireView().findViewById<MaterialButton>(R.id.btn_onboarding_facebook).also { button ->
            button.visibility = if (analyticsTracker.isFacebookSignInEnabled) View.VISIBLE else View.GONE
        }.setOnClick {
            onFacebookClick()
        }

        requireView().findViewById<MaterialButton>(R.id.btn_onboarding_google).also { button ->
            button.setOnClick {
                onGoogleClick()
            }
            button.visibility = if (analyticsTracker.isGoogleSignInEnabled) View.VISIBLE else View.GONE
        }

        requireView().findViewById<MaterialButton>(R.id.btn_onboarding_sign_up).setOnClick {
            onSignUpClick()
        }

        // The formatted texts are built only while a context is available, and each DisclaimerLink
        // pairs a link text with the handler run on tap.
        context?.let { context ->
            val fullText = this.getString(R.string.onboarding_disclaimer_full)
            val linkStyle = R.style.TextAppearance_Link_Disclaimer
            val privacyPolicyLinkText = this.getString(R.string.onboarding_disclaimer_privacy_policy_link)
            val cookiePolicyLinkText = this.getString(R.string.onboarding_disclaimer_cookies_policy_link)
            val termsAndConditionsLinkText = this.getString(R.string.onboarding_disclaimer_terms_and_conditions_link)

            val formattedText = disclaimerFormatter.formatWithLinks(
                context = context,
                fullText = fullText,
                linkStyle = linkStyle,
                linkUnderlined = false,
                links = listOf(
                    DisclaimerLink(privacyPolicyLinkText) {
                        onPrivacyPolicyClick()
                    },
                    DisclaimerLink(cookiePolicyLinkText) {
                        // The cookies link goes to the same privacy policy page as the privacy
                        // link.
                        onCookiesPolicyClick()
                    },
                    DisclaimerLink(termsAndConditionsLinkText) {
                        onTermsClick()
                    }
                )
            )

            requireView().findViewById<TextView>(R.id.tv_onboarding_disclaimer).apply {
                // Without LinkMovementMethod the clickable spans in the disclaimer would not
                // receive taps.
                movementMethod = LinkMovementMethod.getInstance()
                text = formattedText
            }

            requireView().findViewById<TextView>(R.id.tv_onboarding_sign_in).also { textView ->
                val text = getString(R.string.onboarding_sign_in_full)
                val linkText = getString(R.string.onboarding_sign_in_link)
                val spannable = disclaimerFormatter.formatWithLink(
                    context = context,
                    fullText = text,
                    linkText = linkText,
                    linkStyle = R.style.TextAppearance_Onboarding_Link,
                    linkUnderlined = true,
                )
                textView.text = spannable
                // The listener covers the whole text view, so a tap anywhere on it navigates to
                // sign-in, not only a tap on the underlined part.
                textView.setOnClick {
                    onSignInClick()
                }
            }
        }
    }

    override fun observeData() {
        super.observeData()

        // Each emission carries the signed-in user and the provider used, and the user is
        // identified in the session before the branch below.
        viewModel.userLiveData.observe(this, { (user, authProvider) ->
            session.identifyUser(user)
            // A signInCount of 1 marks the account's first sign-in, so it is tracked as a sign-up
            // and continues to the welcome flow with the user's US-residence flag. Any other count
            // is tracked as a sign-in and ends the activity with RESULT_OK.
            if (user.signInCount == 1) {
                session.trackSignUp(authProvider)
                navigateToUser(user)
            } else {
                session.trackSignIn(authProvider)
                activity?.setResult(Activity.RESULT_OK)
                activity?.finish()
            }
        })
        viewModel.errorLiveData.observe(this, { pError ->
            showError(pError)
        })
        viewModel.loadingLiveData.observe(this, { loading ->
            requireView().findViewById<LoadingView>(R.id.lv_onboarding_loading).run {
                // Shows the loading view while the view model reports a request in progress.
                visibility = if (loading) View.VISIBLE else View.GONE
            }
        })
    }

    private fun onCookiesPolicyClick(): Unit = navigateToPrivacyPolicy()
    private fun onFacebookClick(): Unit {
        session.trackLoginClicked(AuthProvider.FACEBOOK)
        startFacebookLogin()
    }
    private fun onGoogleClick(): Unit {
        session.trackLoginClicked(AuthProvider.GOOGLE)
        startGoogleLogin()
    }
    private fun onPrivacyPolicyClick(): Unit = navigateToPrivacyPolicy()
    private fun onSignInClick(): Unit = navigateToSignIn()
    private fun onSignUpClick(): Unit = navigateToSignUp()
    private fun onTermsClick(): Unit = navigateToTerms()

    private fun navigateToPrivacyPolicy(): Unit = navigate(OnboardingNavigation.getPrivacyPolicyDirections())
    private fun navigateToSignIn(): Unit = navigate(OnboardingNavigation.getSignInDirections())
    private fun navigateToSignUp(): Unit = navigate(OnboardingNavigation.getSignUpDirections())
    private fun navigateToTerms(): Unit = navigate(OnboardingNavigation.getTermsDirections())
    private fun navigateToUser(user: PUser): Unit =
        navigate(OnboardingNavigation.getUserDirections(user.isUSResident))

    private fun navigate(directions: NavDirections) {
        navigateTo(directions)
    }

    /**
     * Returns null and does nothing when the fragment has no activity.
     */
    private fun finishCancelled(): Unit? = activity?.run {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Google results count only for this fragment's request code with RESULT_OK, so a
        // cancelled Google screen is dropped without a message.
        if (requestCode == REQUEST_CODE_SIGN_IN_GOOGLE && resultCode == Activity.RESULT_OK) {
            handleGoogleSignInResult(
                GoogleSignIn.getSignedInAccountFromIntent(data)
            )
        }
        // Every result is also offered to the Facebook manager, which delivers it to the callback
        // registered in startFacebookLogin.
        facebookCallbackManager.onActivityResult(requestCode, resultCode, data)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Google Sign In
        googleSignInClient = GoogleSignIn.getClient(
            context,
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).run {
                // Requesting an ID token for the client ID in resources is what lets
                // handleGoogleSignInResult find a non-null idToken.
                requestIdToken(getString(R.string.google_sign_in_client_id))
                requestEmail()
                requestProfile()
                build()
            }
        )

        // Facebook Sign In
        facebookCallbackManager = CallbackManager.Factory.create()
    }

    private fun launchGoogleSignIn() {
        val signInIntent = googleSignInClient.signInIntent
        startActivityForResult(signInIntent, REQUEST_CODE_SIGN_IN_GOOGLE)
    }

    private fun handleGoogleSignInResult(task: Task<GoogleSignInAccount>) {
        try {
            // getResult throws ApiException when sign-in failed. A success still needs a non-null
            // ID token, email and display name, so an account with no display name, for example,
            // shows the Google error and never reaches the view model.
            val account = task.getResult(ApiException::class.java)
            val idToken = account?.idToken
            val email = account?.email
            val name = account?.displayName
            if (idToken != null && email != null && name != null) {
                viewModel.signInWithGoogle(idToken, email, name)
            } else {
                showGoogleError()
            }
        } catch (e: ApiException) {
            Log.e("OnboardingFragment", "Error signing in with Google", e)
            showGoogleError()
        }
    }

    private fun showGoogleError() = showErrorMessage(R.string.sign_in_socially_google_error)
    private fun showFacebookError() = showErrorMessage(R.string.sign_in_socially_facebook_error)
    private fun showErrorMessage(messageRes: Int) = showError(messageRes)

    private fun startFacebookLogin() {
        val loginManager = LoginManager.getInstance()
        // Logging out first drops any cached Facebook session, so each attempt starts a fresh
        // login.
        loginManager.logOut()
        loginManager.logInWithReadPermissions(this, listOf("public_profile", "email"))
        // A new callback is registered on every start, and the login result is delivered to it
        // later through onActivityResult.
        loginManager.registerCallback(facebookCallbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult?) {
                // A success without an access token is treated as a failure.
                result?.accessToken?.let { requestFacebookProfile(it) } ?: showFacebookError()
            }

            override fun onCancel() {
                // A cancelled login only logs and shows no message.
                Log.d("OnboardingFragment", "Facebook Log In Cancelled")
            }

            override fun onError(error: FacebookException?) {
                // An authorization error is handled as a stale session. The code logs out if a
                // current token exists and restarts through onFacebookClick, which also tracks
                // another login click.
                if (error is FacebookAuthorizationException) {
                    Log.i(
                        "OnboardingFragment",
                        "Facebook user already logged but expired token. Logging out..",
                        error
                    )
                    if (AccessToken.getCurrentAccessToken() != null) {
                        LoginManager.getInstance().logOut()
                    }
                    onFacebookClick()
                } else {
                    Log.e("OnboardingFragment", "Facebook Log In Error", error)
                    showFacebookError()
                }
            }
        })
    }

    private fun requestFacebookProfile(accessToken: AccessToken) {
        // This callback runs when the asynchronous Graph call completes. getString throws
        // JSONException when the response has no email field, and that case shows the Facebook
        // error.
        GraphRequest.newMeRequest(accessToken) { json: JSONObject, response: GraphResponse? ->
            try {
                val email: String = json.getString("email")
                // Only the email, the Facebook user ID and the token are passed on, and the other
                // requested fields are not read here.
                viewModel.signInWithFacebook(email, accessToken.userId, accessToken.token)
            } catch (e: JSONException) {
                Log.e("OnboardingFragment", "Unable to parse Facebook Graph Response", e)
                showFacebookError()
            }
        }.apply {
            // The fields are joined into one comma-separated value, giving
            // "id,name,link,gender,birthday,email".
            parameters = Bundle().apply {
                putString(
                    "fields", listOf(
                        "id",
                        "name",
                        "link",
                        "gender",
                        "birthday",
                        "email"
                    ).joinToString(",")
                )
            }
        }.executeAsync()
    }

    // An already signed-in Google account is signed out before the sign-in screen is launched
    private fun startGoogleLogin() = requireContext().let { context ->
        GoogleSignIn.getLastSignedInAccount(context)?.also { account ->
            googleSignInClient.signOut().addOnSuccessListener(object : OnSuccessListener<Void> {
                // The sign-in screen is launched only from this success listener, so it waits for
                // the sign-out to complete.
                override fun onSuccess(void: Void?) {
                    launchGoogleSignIn()
                }
            })
        } ?: launchGoogleSignIn()
    }

    companion object {
        /**
         * onActivityResult matches this request code to pick out the Google sign-in result.
         */
        private const val REQUEST_CODE_SIGN_IN_GOOGLE = 444
    }
}
