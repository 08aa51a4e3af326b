package com.ixrivik.app.presentation.views.state

sealed class ListViewState {
  object LoadingState : ListViewState()
  object FetchingState : ListViewState()
  object EmptyState : ListViewState()
  /**
   * totalCount defaults to null when no count is given.
   */
  data class Done(val totalCount: Int? = null) : ListViewState()
  data class Error(val throwable: Throwable) : ListViewState()
}
