package com.ixrivik.app.di.screens

import com.ixrivik.app.presentation.common.filters.advanced.form.AdvancedFiltersViewModel
import com.ixrivik.app.presentation.screens.alerts.common.AlertFormViewModel
import com.ixrivik.app.presentation.screens.alerts.list.AlertsViewModel
import com.ixrivik.app.presentation.screens.booking.BookingViewModel
import com.ixrivik.app.presentation.screens.booking.checkout.CheckoutViewModel
import com.ixrivik.app.presentation.screens.booking.provider.SelectProviderViewModel
import com.ixrivik.app.presentation.screens.booking.rate.RateViewModel
import com.ixrivik.app.presentation.screens.city.CityDetailViewModel
import com.ixrivik.app.presentation.screens.city.map.CityDetailMapViewModel
import com.ixrivik.app.presentation.screens.course.detail.CourseDetailViewModel
import com.ixrivik.app.presentation.screens.course.detail.info.teedetails.TeeDetailsViewModel
import com.ixrivik.app.presentation.screens.course.reviews.CourseReviewsViewModel
import com.ixrivik.app.presentation.screens.course.reviews.write.WriteCourseReviewViewModel
import com.ixrivik.app.presentation.screens.favorites.FavoritesViewModel
import com.ixrivik.app.presentation.screens.gpssearch.suggestcourse.SuggestCourseViewModel
import com.ixrivik.app.presentation.screens.main.MainViewModel
import com.ixrivik.app.presentation.screens.mysg.account.detail.MyAccountDetailViewModel
import com.ixrivik.app.presentation.screens.mysg.account.edit.EditAccountViewModel
import com.ixrivik.app.presentation.screens.mysg.account.edit.email.EditEmailViewModel
import com.ixrivik.app.presentation.screens.mysg.account.edit.handicap.EditHandicapViewModel
import com.ixrivik.app.presentation.screens.mysg.account.edit.location.EditLocationViewModel
import com.ixrivik.app.presentation.screens.mysg.account.edit.name.EditUserNameViewModel
import com.ixrivik.app.presentation.screens.mysg.account.edit.password.EditPasswordViewModel
import com.ixrivik.app.presentation.screens.mysg.bookings.detail.BookingDetailViewModel
import com.ixrivik.app.presentation.screens.mysg.bookings.list.BookingListViewModel
import com.ixrivik.app.presentation.screens.mysg.friends.FriendsViewModel
import com.ixrivik.app.presentation.screens.mysg.friends.detail.FriendDetailViewModel
import com.ixrivik.app.presentation.screens.mysg.friends.edit.FriendEditViewModel
import com.ixrivik.app.presentation.screens.mysg.notifications.OptInViewModel
import com.ixrivik.app.presentation.screens.mysg.rewards.RewardsViewModel
import com.ixrivik.app.presentation.screens.mysg.vipmembership.MembershipDetailsViewModel
import com.ixrivik.app.presentation.screens.mysg.DashboardViewModel
import com.ixrivik.app.presentation.screens.paymentmethods.common.add.AddPaymentViewModel
import com.ixrivik.app.presentation.screens.paymentmethods.common.list.PaymentMethodsViewModel
import com.ixrivik.app.presentation.screens.paymentmethods.common.type.PaymentMethodTypeViewModel
import com.ixrivik.app.presentation.screens.paymentmethods.mysg.detail.CreditCardDetailViewModel
import com.ixrivik.app.presentation.screens.search.SearchViewModel
import com.ixrivik.app.presentation.screens.search.location.SearchLocationViewModel
import com.ixrivik.app.presentation.screens.signinwall.onboarding.OnboardingViewModel
import com.ixrivik.app.presentation.screens.signinwall.resetpassword.ResetPasswordViewModel
import com.ixrivik.app.presentation.screens.signinwall.signin.SignInViewModel
import com.ixrivik.app.presentation.screens.signinwall.signup.SignUpViewModel
import com.ixrivik.app.presentation.screens.signinwall.welcome.WelcomeViewModel
import com.ixrivik.app.presentation.screens.splash.SplashViewModel
import com.ixrivik.app.presentation.screens.staticpages.StaticPageViewModel
import com.ixrivik.app.presentation.screens.store.StoreViewModel
import com.ixrivik.app.presentation.screens.subscription.redirect.SubscriptionRedirectViewModel
import com.ixrivik.app.presentation.screens.subscription.wall.SubscriptionWallViewModel
import com.ixrivik.app.presentation.screens.weather.WeatherViewModel

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Koin definitions for every screen view model. Entries are resolved lazily on first request, so
 * their order here carries no meaning. A screen that asks for a type missing from this module
 * fails at runtime with a missing-definition error, not at compile time.
 */
val ScreenModule = module {
    //Main
    viewModel { MainViewModel() }
    // Every constructor in this module takes no arguments, so nothing is pulled from the Koin
    // graph. If a view model gains a constructor dependency, its lambda must supply it, for
    // example with get() or with parameters passed at the call site.
    viewModel { SplashViewModel() }

    // User Management
    viewModel { OnboardingViewModel() }
    // Unlike single, a viewModel definition gives one instance per ViewModelStoreOwner. That
    // instance is kept across configuration changes and cleared when the owner is finally
    // destroyed.
    viewModel { SignUpViewModel() }
    viewModel { WelcomeViewModel() }
    viewModel { SignInViewModel() }
    viewModel { ResetPasswordViewModel() }
    viewModel { SubscriptionRedirectViewModel() }
    viewModel { SubscriptionWallViewModel() }

    // Search
    viewModel { SearchViewModel() }
    viewModel { SearchLocationViewModel() }
    viewModel { WeatherViewModel() }
    viewModel { CityDetailViewModel() }
    viewModel { CityDetailMapViewModel() }
    viewModel { AdvancedFiltersViewModel() }

    // Course
    viewModel { CourseDetailViewModel() }
    viewModel { TeeDetailsViewModel() }
    viewModel { CourseReviewsViewModel() }
    viewModel { WriteCourseReviewViewModel() }

    // SG Store
    viewModel { StoreViewModel() }

    // Main - MySg
    viewModel { DashboardViewModel() }
    viewModel { RewardsViewModel() }
    viewModel { MembershipDetailsViewModel() }
    // Each edit screen gets its own instance. Values changed here reach the account screens only
    // through whatever those view models load, not through shared view model state.
    viewModel { EditEmailViewModel() }
    viewModel { EditHandicapViewModel() }
    viewModel { EditLocationViewModel() }
    viewModel { EditUserNameViewModel() }
    viewModel { EditPasswordViewModel() }
    viewModel { MyAccountDetailViewModel() }
    viewModel { EditAccountViewModel() }
    viewModel { StaticPageViewModel() }
    viewModel { FriendsViewModel() }
    viewModel { PaymentMethodsViewModel() }
    viewModel { CreditCardDetailViewModel() }
    viewModel { PaymentMethodTypeViewModel() }
    viewModel { AddPaymentViewModel() }
    viewModel { FriendDetailViewModel() }
    viewModel { BookingListViewModel() }
    viewModel { BookingDetailViewModel() }
    viewModel { FriendEditViewModel() }

    // Booking flow. Two screens only share one BookingViewModel if they request it from the same
    // owner, such as the hosting activity. If each fragment requests it for itself, each gets its
    // own instance and state is not carried between steps.
    viewModel { BookingViewModel() }
    viewModel { RateViewModel() }
    viewModel { SelectProviderViewModel() }
    viewModel { CheckoutViewModel() }

    // Favorites
    viewModel { FavoritesViewModel() }

    // Alerts
    viewModel { AlertsViewModel() }
    viewModel { AlertFormViewModel() }


    // Notifications & Opt-In
    viewModel { OptInViewModel() }

    // Course Suggestion
    viewModel { SuggestCourseViewModel() }
}
