/*
 * Serves page text by slug: fetchText fetches the page from ApiService and the stateless
 * PageBodyMapper keeps only its body string.
 */
package com.ixrivik.app.repository

import com.ixrivik.app.data.remote.ApiService
import com.ixrivik.app.data.remote.responses.PageResponse
import io.reactivex.Single
import io.reactivex.functions.Function

class PageRemoteSource(private val apiService: ApiService) : TextSource {

    override fun fetchText(slug: String): Single<String> {
        return apiService.fetchPage(slug).map(PageBodyMapper)
    }

    private object PageBodyMapper : Function<PageResponse, String> {

        override fun apply(pageResponse: PageResponse): String {
            return pageResponse.body
        }
    }
}
