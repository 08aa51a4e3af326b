/*
 * Binds CourseRepository to RemoteCourseRepository with one dependency resolved from Koin.
 */
package com.ixrivik.app.di

import com.ixrivik.app.repository.CourseRepository
import com.ixrivik.app.repository.RemoteCourseRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory definition to provide CourseRepository instances.
 */
internal object ProfileRepositoryDefinition : Function2<Scope, ParametersHolder, CourseRepository> {
    override fun invoke(context: Scope, parameters: ParametersHolder): CourseRepository {
        // As a factory, each injection builds a new RemoteCourseRepository, while its dependency
        // keeps the lifetime set by its own definition.
        return RemoteCourseRepository(context.get())
    }
}
