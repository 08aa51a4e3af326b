/*
 * Closed set of list screen states, where content may carry a total count and an error carries its
 * throwable.
 */
package com.ixrivik.app.presentation.views.state

sealed class ListViewState {
  object LoadingState : ListViewState()
  object FetchingState : ListViewState()
  object EmptyState : ListViewState()
  data class ContentState(val totalCount: Int? = null) : ListViewState()
  data class ErrorState(val throwable: Throwable) : ListViewState()
}
