// Stand-in for vvalidator 0.5.2 (com.afollestad:vvalidator): the form entry point.
package com.afollestad.vvalidator

import androidx.fragment.app.FragmentActivity
import com.afollestad.vvalidator.form.Form

/** Builds a form over views of this activity, then starts watching them. */
fun FragmentActivity.form(builder: Form.() -> Unit): Form = Form(this).apply(builder).also { it.start() }
