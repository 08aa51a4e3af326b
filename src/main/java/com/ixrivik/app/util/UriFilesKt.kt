/*
 * Copies the content behind a Uri into a local file, and reads a video's duration from a Uri.
 * toFile opens a stream, using a typed stream for virtual documents that have no direct byte
 * stream. It copies that stream into a temp file under the external cache directory and names the
 * result from the Uri's display name or last path segment. The private helpers query the content
 * resolver for document flags, display names and openable MIME types.
 */
package com.ixrivik.app.util

import android.content.ContentResolver
import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.util.Log
import android.webkit.MimeTypeMap
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.InputStream

/**
 * Keeps only the last part of the name through File(name).name, so "dir/photo.jpg" yields
 * "photo.jpg", and returns null for empty, "." or "..".
 */
private fun getFileName(uri: Uri, context: Context): String? {
    val result: String? = when (uri.scheme) {
        ContentResolver.SCHEME_FILE -> uri.lastPathSegment
        ContentResolver.SCHEME_CONTENT -> queryDisplayName(uri, context)
        else -> null
    }
    return result
        ?.let { File(it).name }
        ?.takeIf { it.isNotEmpty() && it != "." && it != ".." }
}

/**
 * Throws IllegalStateException when no stream opens or there is no external cache dir, and
 * FileNotFoundException from the typed path when no stream type matches. When no name is found, it
 * falls back to "temp." plus the URL's extension.
 */
fun Uri.toFile(context: Context, dirName: String? = null, deleteOnExit: Boolean = true): File {
    val uri = this
    val inputStream = if (isVirtualDocument(uri, context)) {
        var mimeType = context.contentResolver.getType(uri) ?: "*/*"
        context.openTypedInputStream(uri, mimeType)
    } else {
        context.contentResolver.openInputStream(uri)
    }
    return inputStream?.use { stream ->
        // Without an external cache directory there is nowhere to copy to
        var f = context.externalCacheDir ?: return@use null
        if (dirName != null) {
            f = File(f, dirName)
            if (!f.exists()) {
                f.mkdirs()
            }
        }
        val file = File.createTempFile("file-", null, f)
        FileOutputStream(file).use {
            stream.copyTo(it)
        }
        if (deleteOnExit) file.deleteOnExit()
        file
    }?.let { file ->
        val name = getFileName(uri, context) ?: ("temp.${MimeTypeMap.getFileExtensionFromUrl(uri.toString())}")
        val updatedFile = file.renameTo(name)
        updatedFile
    } ?: throw IllegalStateException("File is null")
}

private fun Context.openTypedInputStream(uri: Uri, mimeType: String): InputStream? {
    val openableMimeTypes = contentResolver.getStreamTypes(uri, mimeType)
    if (openableMimeTypes.isNullOrEmpty())
        throw FileNotFoundException()
    return contentResolver.openTypedAssetFileDescriptor(uri, openableMimeTypes[0], null)
        ?.createInputStream()
}

/**
 * Returns the duration in milliseconds, or null if the key is missing, not numeric, or any
 * Throwable occurs; the retriever is closed on API 29+ and released below that.
 */
fun Uri.getVideoDuration(context: Context): Long? {
    val retriever = MediaMetadataRetriever()
    return try {
        retriever.setDataSource(context, this)

        // Get the duration of the video
        val duration = retriever.extractMetadata(
            MediaMetadataRetriever.METADATA_KEY_DURATION
        )?.toLongOrNull()
        duration
    } catch (e: Throwable) {
        Log.d("Uri", "Error retrieving video duration")
        null
    } finally {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            retriever.close()
        } else {
            retriever.release()
        }
    }
}

private fun isVirtualDocument(uri: Uri, context: Context): Boolean {
    if (!DocumentsContract.isDocumentUri(context, uri))
        return false
    val cursor = context.contentResolver.query(
        uri,
        arrayOf(DocumentsContract.Document.COLUMN_FLAGS),
        null,
        null,
        null
    )
    var documentFlags = 0
    if (cursor?.moveToFirst() == true)
        documentFlags = cursor.getInt(0)
    cursor?.close()
    // FLAG_VIRTUAL_DOCUMENT exists only from API 24, so older versions report false; flags stay 0
    // when the cursor is null or empty.
    return Build.VERSION.SDK_INT >= 24 && documentFlags and
            DocumentsContract.Document.FLAG_VIRTUAL_DOCUMENT != 0
}

private fun queryDisplayName(
    uri: Uri,
    context: Context
): String? {
    // Query the content resolver to get the display name
    val contentResolver: ContentResolver = context.contentResolver
    val cursor = contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DISPLAY_NAME), null, null, null)
    cursor?.use {
        // Move to the first row
        it.moveToFirst()
        // Retrieve the display name column
        return it.getString(it.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME))
    }

    // Return null if the query returned no cursor
    return null
}
