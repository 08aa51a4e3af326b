/*
 * Declares clearing temporary media, uploading media for a signed URL type to yield a String, and
 * creating a temporary media Uri.
 */
package com.ixrivik.app.repository

import android.net.Uri
import com.ixrivik.app.domain.model.SignedUrlType
import io.reactivex.Completable
import io.reactivex.Single

interface MediaRepository {
    fun clearTempMedia(): Completable
    fun uploadMedia(type: SignedUrlType, mediaUri: String): Single<String>
    fun createTempMediaUri(): Uri
}
