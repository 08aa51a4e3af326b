/*
 * Registers the view model of each screen listed below with Koin, so screens can get them through
 * Koin's view-model lookup instead of building them. One module value holds all the registrations.
 * Each call gives Koin a definition object that builds one view model type, and Koin runs it only
 * when a screen asks for that type. The grouping comments follow the app's areas but have no
 * effect on how anything is resolved. This module, along with the modules that supply the
 * definitions' dependencies, must be loaded into the Koin application before any screen asks for a
 * view model.
 */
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
import com.ixrivik.app.presentation.screens.paymentmethods.common.add.AddCreditCardViewModel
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
 * Koin resolves definitions lazily, so the order of the calls below is not a dependency order.
 * Each definition runs only when its view model is requested, which means entries can be reordered
 * or regrouped freely. If a dependency is missing, the failure appears when that view model is
 * requested.
 */
val ScreenModule = module {
    //Main
    viewModel(definition = MainFactory)
    // Each definition is the screen's factory object (di/screens), which pulls the view model's
    // constructor arguments from the Koin graph.
    viewModel(definition = SplashFactory)

    // User Management
    viewModel(definition = OnboardingDefinition)
    // The viewModel DSL ties each definition to Android's ViewModel store. A new instance is built
    // for each owner, such as an activity, fragment or navigation entry, and that owner keeps
    // reusing it until it is cleared.
    viewModel(definition = SignUpFactory)
    viewModel(definition = WelcomeFactory)
    viewModel(definition = SignInFactory)
    viewModel(definition = ResetPasswordFactory)
    viewModel(definition = SubscriptionRedirectFactory)
    viewModel(definition = SubscriptionWallFactory)

    // Search
    viewModel(definition = SearchScreenDefinition)
    // Koin keys each entry by the type its definition returns. Two entries that yield the same
    // view model class would compete for one key, so each definition here should keep returning
    // its own class.
    viewModel(definition = SearchLocationDefinition)
    viewModel(definition = WeatherDefinition)
    viewModel(definition = CityDefinition)
    viewModel(definition = CityMapDefinition)
    viewModel(definition = AdvancedFilterFormDefinition)

    // Course
    viewModel(definition = CourseDetailDefinition)
    viewModel(definition = TeeDetailsDefinition)
    viewModel(definition = CourseReviewsDefinition)
    viewModel(definition = ReviewWriteFactory)

    // SG Store
    viewModel(definition = StoreFactory)

    // Main - MySg
    viewModel(definition = MySgFactory)
    // A new screen needs its own line here with its definition. Without it, the screen's
    // view-model lookup fails at runtime, not at compile time, because Koin resolves by type.
    viewModel(definition = RewardsFactory)
    viewModel(definition = VipMembershipFactory)
    viewModel(definition = EmailEditFactory)
    viewModel(definition = HandicapEditFactory)
    viewModel(definition = LocationEditFactory)
    viewModel(definition = NameEditFactory)
    viewModel(definition = PasswordEditFactory)
    viewModel(definition = AccountDetailFactory)
    viewModel(definition = AccountEditFactory)
    viewModel(definition = StaticPagesFactory)
    viewModel(definition = FriendsFactory)
    viewModel(definition = PaymentMethodsListFactory)
    viewModel(definition = PaymentMethodDetailDefinition)
    viewModel(definition = PaymentTypeDefinition)
    viewModel(definition = AddPaymentMethodDefinition)
    viewModel(definition = FriendDetailDefinition)
    viewModel(definition = BookingsListDefinition)
    viewModel(definition = BookingDetailDefinition)
    viewModel(definition = FriendEditDefinition)

    // These booking entries have no heading comment. Like every other entry they are keyed by
    // type, so moving them under a heading changes nothing at runtime.
    viewModel(definition = BookingDefinition)
    viewModel(definition = RateBookingFactory)
    viewModel(definition = ProviderFactory)
    viewModel(definition = CheckoutFactory)

    // Favorites
    viewModel(definition = FavoritesFactory)

    // Alerts
    viewModel(definition = AlertsListFactory)
    viewModel(definition = AlertsCommonFactory)


    // Notifications & Opt-In
    viewModel(definition = NotificationsFactory)

    // Course Suggestion
    viewModel(definition = SuggestCourseFactory)
}
