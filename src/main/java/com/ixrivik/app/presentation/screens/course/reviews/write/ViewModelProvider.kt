package com.ixrivik.app.presentation.screens.course.reviews.write

import androidx.lifecycle.LifecycleOwner
import org.koin.android.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

class ViewModelProvider(
    private val owner: LifecycleOwner,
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
