package com.ixrivik.app.data.remote

import io.reactivex.Completable
import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.PUT
import retrofit2.http.Url

/**
 * Retrofit endpoint for uploading media files to a given URL.
 */
interface MediaApiService {

    @PUT
    fun uploadFile(@Url uploadUrl: String?, @Body file: RequestBody?): Completable
}
