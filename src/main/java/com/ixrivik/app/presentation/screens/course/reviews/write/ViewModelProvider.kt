/*
 * Stores an owner, an optional qualifier and an optional parameter factory, and fetches
 * WriteCourseReviewViewModel through Koin's getViewModel for that owner when invoked. As a
 * function type, it puts off the lookup until first called.
 */
package com.ixrivik.app.presentation.screens.course.reviews.write

import android.content.ComponentCallbacks
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.qualifier.Qualifier

class ViewModelProvider(
    private val owner: ComponentCallbacks,
    val qualifier: Qualifier?,
    val parameters: (() -> DefinitionParameters)?
) : () -> WriteCourseReviewViewModel {

    override fun invoke(): WriteCourseReviewViewModel {
        return owner.getViewModel(
            clazz = WriteCourseReviewViewModel::class,
            qualifier = qualifier,
            parameters = parameters)
    }
}
