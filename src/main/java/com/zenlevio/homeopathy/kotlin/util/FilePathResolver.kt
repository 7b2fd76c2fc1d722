package com.zenlevio.homeopathy.kotlin.util

import android.content.Context
import android.net.Uri
import android.provider.DocumentsContract
import android.provider.MediaStore

/**
 * Turns a picked file's URI into its path on the device: file URIs directly, media URIs and the
 * media documents a picker returns through MediaStore's data column.
 */
class FilePathResolver {
    fun getFilePath(context: Context, uri: Uri): String {
        // A file URI already holds the path.
        if ("file".equals(uri.scheme, ignoreCase = true)) {
            return uri.path!!
        }
        var contentUri = uri
        var selection: String? = null
        var selectionArgs: Array<String>? = null
        // Only media documents are rewritten; any other content URI is queried as it is.
        if (DocumentsContract.isDocumentUri(context, uri) && uri.authority == "com.android.providers.media.documents") {
            // Document ids of media documents look like "video:1234".
            val split = DocumentsContract.getDocumentId(uri).split(":")
            contentUri = when (split[0]) {
                "image" -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                "audio" -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                else -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            }
            selection = "_id=?"
            selectionArgs = arrayOf(split[1])
        }
        context.contentResolver.query(contentUri, arrayOf(MediaStore.MediaColumns.DATA), selection, selectionArgs, null)!!.use { cursor ->
            cursor.moveToFirst()
            return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA))
        }
    }
}
