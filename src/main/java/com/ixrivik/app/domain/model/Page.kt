package com.ixrivik.app.domain.model

/**
 * One page of a paged list; totalCount is the size of the whole list when the server gives it.
 */
data class Page<T>(
    val totalCount: Int? = null,
    val content: List<T> = emptyList()
) {
    val items: List<T> get() = content
}
