/*
 * Filter kinds; favoriteOptions returns a new list of both values.
 */
package com.ixrivik.app.domain.model

enum class FilterOption {

    CITY,
    COURSE;

    companion object {
        fun favoriteOptions(): List<FilterOption> {
            return listOf(CITY, COURSE)
        }
    }

}
