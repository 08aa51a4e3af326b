/*
 * Assembles a WriteCourseReviewViewModel from a Koin scope. It resolves the UI and IO schedulers
 * by qualifier and four repositories by type: review, user, media and affiliate.
 */
package com.ixrivik.app.di.screens

import com.ixrivik.app.repository.AffiliateRepository
import com.ixrivik.app.repository.MediaRepository
import com.ixrivik.app.repository.ReviewRepository
import com.ixrivik.app.repository.UserRepository
import com.ixrivik.app.presentation.screens.course.reviews.write.WriteCourseReviewViewModel
import io.reactivex.Scheduler
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Arguments go to the constructor positionally, in the order resolved. The two schedulers share
 * one type, so swapping them would still compile but move work to the other thread. Injection
 * parameters are unused.
 */
internal val ReviewWriteFactory: (Scope, DefinitionParameters) -> WriteCourseReviewViewModel =
    { scope, _ ->
        val uiScheduler = scope.get<Scheduler>(named("uiScheduler"))
        val ioScheduler = scope.get<Scheduler>(named("ioScheduler"))
        val reviewRepository = scope.get<ReviewRepository>()
        val userRepository = scope.get<UserRepository>()
        val mediaRepository = scope.get<MediaRepository>()
        val affiliateRepository = scope.get<AffiliateRepository>()

        WriteCourseReviewViewModel(
            uiScheduler, ioScheduler, reviewRepository, userRepository,
            mediaRepository, affiliateRepository
        )
    }
