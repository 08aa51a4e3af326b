/*
 * Lists the ways course reviews can be ordered.
 */
package com.ixrivik.app.domain.model

enum class CourseReviewOrder {
    RECENT,
    FAVORABLE,
    CRITICAL,
    HELPFUL,
    ESTABLISHED;

    companion object {
        /**
         * Repeats every constant in declaration order; a new constant must also be added here to
         * be listed.
         */
        val availableOptions = listOf(
            RECENT,
            FAVORABLE,
            CRITICAL,
            HELPFUL,
            ESTABLISHED,
        )
    }
}
