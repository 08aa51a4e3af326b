/*
 * Fetches one page's text by slug from a TextSource on the IO scheduler and publishes it on the
 * main thread, either as content or, on failure, as a logged error mapped for presentation.
 */
package com.ixrivik.app.presentation.screens.staticpages

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixrivik.app.repository.TextSource
import com.ixrivik.app.presentation.common.base.BaseViewModel
import com.ixrivik.app.presentation.common.model.PError
import com.ixrivik.app.ui.common.SingleLiveEvent
import com.ixrivik.app.util.toPresentation
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class StaticPageViewModel(
    private val staticPageRepository: TextSource,
) : BaseViewModel() {
    private val pageContent = MutableLiveData<String>()
    private val pageError = SingleLiveEvent<PError>()

    val content: LiveData<String> = pageContent
    val error: LiveData<PError> = pageError

    /**
     * Each call adds a new subscription to disposables, so calling it again starts another fetch
     * instead of replacing the first, and whichever result arrives last sets the content.
     */
    fun loadPage(slug: String) {
        disposables.add(staticPageRepository.fetchText(slug)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                pageContent.value = it
            }, {
                Log.e("StaticPageViewModel", "Error trying to fetch the static page", it)
                pageError.value = it.toPresentation()
            }))
    }
}
