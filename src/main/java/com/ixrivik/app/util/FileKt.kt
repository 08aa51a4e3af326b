/*
 * File helpers for getting a FileProvider content URI and for moving a file to a new path.
 */
package com.ixrivik.app.util

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

fun File.getUri(context: Context, authority: String): Uri {
    return FileProvider.getUriForFile(context, authority, this)
}

private fun File.moveFileTo(path: String): File {
    val newFile = File(path)
    if (newFile.exists()) {
        newFile.delete()
    }
    // This resolves to java.io.File.renameTo(File), not the String overload below. Any existing
    // target was deleted just above, and a false result throws.
    if (!this.renameTo(newFile)) {
        throw RuntimeException("Unable to rename File")
    }
    newFile.deleteOnExit()
    return newFile
}

fun File.renameTo(newName: String): File {
    return moveFileTo(this.parent + File.separator + newName)
}
