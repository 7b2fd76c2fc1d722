package com.zenlevio.homeopathy.kotlin.util

import android.app.Activity
import android.content.Intent
import android.net.Uri

/**
 * Picks a video for a result, or plays one from its URL.
 */
object VideoLauncher {
    /**
     * The result comes back to the activity's onActivityResult under the given requestCode.
     */
    fun launchVideo(requestCode: Int, activity: Activity) {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        // Any video type may be picked.
        intent.type = "video/*"
        activity.startActivityForResult(intent, requestCode)
    }

    fun launchVideo(videoUrl: String, activity: Activity) {
        val intent = Intent(Intent.ACTION_VIEW)
        // setDataAndType sets both at once, because setData alone clears the type and setType
        // alone clears the data.
        intent.setDataAndType(Uri.parse(videoUrl), "video/*")
        activity.startActivity(intent)
    }
}
