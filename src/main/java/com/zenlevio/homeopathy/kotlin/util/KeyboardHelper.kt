package com.zenlevio.homeopathy.kotlin.util

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

object KeyboardHelper {
    @JvmField val instance = this

    /** Any view of the window will do; its window token identifies the window. */
    fun hideKeyboard(view: View, activity: Activity) {
        val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Flags of 0 hide the keyboard whether it was opened implicitly or explicitly.
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
