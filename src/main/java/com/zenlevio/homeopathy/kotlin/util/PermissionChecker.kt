/*
 * Reports whether the app already holds the given runtime permission, using ContextCompat; it
 * never prompts the user.
 */
package com.zenlevio.homeopathy.kotlin.util

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

object PermissionChecker {
    @JvmField val instance = this

    fun isPermissionGranted(permission: String, activity: Activity): Boolean {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED
    }
}
