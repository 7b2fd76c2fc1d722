// Stand-in for vvalidator 0.5.2 (com.afollestad:vvalidator): view helpers.
package com.afollestad.vvalidator.util

import android.view.View

fun View.showOrHide(show: Boolean) {
    visibility = if (show) View.VISIBLE else View.GONE
}
