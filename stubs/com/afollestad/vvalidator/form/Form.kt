// Stand-in for vvalidator 0.5.2 (com.afollestad:vvalidator): the form and its result.
package com.afollestad.vvalidator.form

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import androidx.annotation.IdRes
import com.afollestad.vvalidator.field.FieldError
import com.afollestad.vvalidator.field.FieldValue
import com.afollestad.vvalidator.field.FormField
import com.afollestad.vvalidator.field.InputField
import com.afollestad.vvalidator.field.SpinnerField

class FormResult(private val values: List<FieldValue<*>>, internal val errors: List<FieldError>) {
    fun values(): List<FieldValue<*>> = values

    operator fun get(name: String): FieldValue<*>? = values.firstOrNull { it.name == name }
}

class Form internal constructor(private val activity: Activity) {
    private val fields = mutableListOf<FormField<*, *>>()
    private val handler = Handler(Looper.getMainLooper())
    private var realTime = false
    private var disableSubmit = false
    private var submitView: View? = null
    private var onSubmit: ((FormResult) -> Unit)? = null

    /** Validates each field 500 ms after it changes; with [disableSubmit] the submit view is
     * enabled only while every field is valid. */
    fun useRealTimeValidation(disableSubmit: Boolean = false): Form = apply {
        realTime = true
        this.disableSubmit = disableSubmit
    }

    fun input(@IdRes id: Int, name: String, builder: InputField.() -> Unit): InputField =
        InputField(activity.findViewById<EditText>(id)!!, name)
            .apply(builder).also { fields += it }

    fun spinner(@IdRes id: Int, name: String, builder: SpinnerField.() -> Unit): SpinnerField =
        SpinnerField(activity.findViewById<Spinner>(id)!!, name)
            .apply(builder).also { fields += it }

    /** [onSubmit] runs on a click of the view only when every field is valid; otherwise the errors
     * are shown on the fields. */
    fun submitWith(@IdRes id: Int, onSubmit: (FormResult) -> Unit): Form = apply {
        submitView = activity.findViewById(id)
        this.onSubmit = onSubmit
    }

    /** Checks every field; unless [silent], errors are shown on the fields. */
    private fun validate(silent: Boolean = false): FormResult =
        FormResult(fields.map { it.value() }, fields.flatMap { it.validate(silent) })

    internal fun start() {
        submitView?.setOnClickListener {
            val result = validate()
            if (result.errors.isEmpty()) onSubmit?.invoke(result)
        }
        if (!realTime) return
        updateSubmit()
        for (field in fields) {
            val check = Runnable {
                field.validate(silent = false)
                updateSubmit()
            }
            field.onChange {
                handler.removeCallbacks(check)
                handler.postDelayed(check, 500)
            }
        }
    }

    private fun updateSubmit() {
        if (disableSubmit) submitView?.isEnabled = validate(silent = true).errors.isEmpty()
    }
}
