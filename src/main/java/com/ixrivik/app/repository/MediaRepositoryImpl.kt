/*
 * Manages media files in a temp/media/ folder of the external cache and uploads media through
 * signed URLs. uploadMedia first asks the API for a signed URL of the given type. It then sends
 * the file to that URL with the media API service and yields the signed URL's id.
 * createTempMediaUri creates files in the same folder that clearTempMedia deletes.
 */
package com.ixrivik.app.repository

import android.content.Context
import android.net.Uri
import com.ixrivik.app.data.remote.ApiService
import com.ixrivik.app.data.remote.MediaApiService
import com.ixrivik.app.data.remote.model.ApiSignedUrl
import com.ixrivik.app.data.remote.model.toRemote
import com.ixrivik.app.data.remote.requests.CreateSignedUrlBody
import com.ixrivik.app.domain.model.SignedUrl
import com.ixrivik.app.domain.model.SignedUrlType
import com.ixrivik.app.util.getUri
import com.ixrivik.app.util.parseApiError
import com.ixrivik.app.util.toFile
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.Function
import java.io.File
import java.io.IOException
import okhttp3.MediaType
import okhttp3.RequestBody

class MediaRepositoryImpl(
    private val context: Context,
    private val apiService: ApiService,
    private val mediaApiService: MediaApiService
) : MediaRepository {
    private fun createSignedUrl(type: SignedUrlType): Single<SignedUrl> {
        return type.toRemote()
            .let(::CreateSignedUrlBody)
            .let { body -> apiService.createSignedUrl(body) }
            .map(SignedUrlMapper)
            .parseApiError()
    }

    override fun clearTempMedia(): Completable {
        // The elvis error fires only when externalCacheDir is null, because the let block
        // otherwise returns Unit.
        return Completable.create { emitter ->
            context.externalCacheDir?.let { cacheDir ->
                try {
                    val tempMediaDirectory = File(cacheDir, "temp/media/")
                    // A folder that does not exist counts as already cleared, and the Completable
                    // completes.
                    if (!tempMediaDirectory.exists() || tempMediaDirectory.deleteRecursively()) {
                        emitter.onComplete()
                    } else {
                        emitter.onError(IOException("Failed to delete temporary media files"))
                    }
                } catch (e: SecurityException) {
                    emitter.onError(e)
                }
            } ?: emitter.onError(IOException("External cache directory is unavailable"))
        }
    }

    override fun uploadMedia(type: SignedUrlType, mediaUri: String): Single<String> = createSignedUrl(type)
        .flatMap { result ->
            val mediaUri = Uri.parse(mediaUri)
            val mimeType = context.contentResolver.getType(mediaUri) ?: "*/*"
            val photoFile = mediaUri.toFile(context, "temp/media/")
            val body = RequestBody.create(MediaType.parse(mimeType), photoFile)
            // Emits result.id, not the URL, and only after the upload completes. A failed upload
            // fails the whole Single.
            mediaApiService.uploadFile(result.url, body)
                .andThen(Single.just(result.id))
        }

    override fun createTempMediaUri(): Uri {
        // Throws synchronously instead of through Rx, so callers must catch IOException directly.
        val cacheDir = context.externalCacheDir ?: throw IOException("Couldn't create temporary file")
        val tempMediaDirectory = File(cacheDir, "temp/media/").apply {
            if (!exists()) {
                mkdirs()
            }
        }
        // With a null suffix, createTempFile names the file temp- plus a generated part and
        // ".tmp", and each call creates a new file.
        val tempMediaFile = File.createTempFile("temp-", null, tempMediaDirectory)
        // Returns a Uri that getUri builds with the app's fileProvider authority, not a raw file
        // path.
        return tempMediaFile.getUri(context, "com.ixrivik.app.fileProvider")
    }

    private object SignedUrlMapper : Function<ApiSignedUrl, SignedUrl> {
        override fun apply(it: ApiSignedUrl) = it.toDomain()
    }
}
