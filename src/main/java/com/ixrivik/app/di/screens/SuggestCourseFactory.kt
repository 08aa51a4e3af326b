/*
 * Creates a SuggestCourseViewModel from a Koin scope, passing only the course repository.
 */
package com.ixrivik.app.di.screens

import com.ixrivik.app.repository.CourseRepository
import com.ixrivik.app.presentation.screens.gpssearch.suggestcourse.SuggestCourseViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Unlike the other screen factories here, this one resolves no schedulers; injection parameters
 * are ignored.
 */
internal val SuggestCourseFactory: (Scope, DefinitionParameters) -> SuggestCourseViewModel =
    { scope, _ ->
        val courseRepository = scope.get<CourseRepository>()

        SuggestCourseViewModel(courseRepository)
    }
