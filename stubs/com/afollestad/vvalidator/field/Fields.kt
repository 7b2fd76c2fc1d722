// Stand-in for vvalidator 0.5.2 (com.afollestad:vvalidator): form fields, their values and errors.
package com.afollestad.vvalidator.field

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import com.afollestad.vvalidator.assertion.Assertion
import com.afollestad.vvalidator.assertion.LengthAssertion
import com.afollestad.vvalidator.assertion.NotEmptyAssertion
import com.afollestad.vvalidator.assertion.NumberAssertion
import com.afollestad.vvalidator.assertion.SelectionAssertion
import com.google.android.material.textfield.TextInputLayout

/** A failed assertion; its text is the assertion's description. */
class FieldError(val id: Int, val name: String, val description: String) {
    override fun toString() = description
}

data class FieldValue<T : Any>(val id: Int, val name: String, val value: T)

abstract class FormField<V : View, T : Any>(val view: V, val name: String) {
    private val assertions = mutableListOf<Assertion<V, *>>()
    private var errorsHandler: ((view: V, errors: List<FieldError>) -> Unit)? = null

    /** Replaces the default error display with [errors], called with an empty list once valid. */
    fun onErrors(errors: ((view: V, errors: List<FieldError>) -> Unit)?) {
        errorsHandler = errors
    }

    protected fun <A : Assertion<V, A>> assert(assertion: A): A = assertion.also { assertions += it }

    protected abstract fun showErrors(errors: List<FieldError>)

    internal abstract fun value(): FieldValue<T>

    internal abstract fun onChange(listener: () -> Unit)

    internal fun validate(silent: Boolean): List<FieldError> {
        val errors = assertions.filter { !it.isValid(view) }.map { FieldError(view.id, name, it.errorText(name)) }
        if (!silent) {
            val handler = errorsHandler
            if (handler != null) handler(view, errors) else showErrors(errors)
        }
        return errors
    }
}

class InputField(view: EditText, name: String) : FormField<EditText, String>(view, name) {
    fun isNotEmpty() = assert(NotEmptyAssertion())
    fun isNumber() = assert(NumberAssertion())
    fun length() = assert(LengthAssertion())

    override fun showErrors(errors: List<FieldError>) {
        val text = errors.firstOrNull()?.description
        val layout = generateSequence(view.parent) { it.parent }.firstOrNull { it is TextInputLayout }
        if (layout is TextInputLayout) layout.error = text else view.error = text
    }

    override fun value() = FieldValue(view.id, name, view.text.toString())

    override fun onChange(listener: () -> Unit) = view.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) = listener()
    })
}

class SpinnerField(view: Spinner, name: String) : FormField<Spinner, Int>(view, name) {
    fun selection() = assert(SelectionAssertion())

    override fun showErrors(errors: List<FieldError>) {
        (view.selectedView as? TextView)?.error = errors.firstOrNull()?.description
    }

    override fun value() = FieldValue(view.id, name, view.selectedItemPosition)

    /** Only a changed selection counts, not the call every spinner gets when first laid out; the
     * activity's own listener, if set before, still gets every call. */
    override fun onChange(listener: () -> Unit) {
        val previous = view.onItemSelectedListener
        var last = view.selectedItemPosition
        view.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, v: View?, position: Int, id: Long) {
                previous?.onItemSelected(parent, v, position, id)
                if (position != last) listener()
                last = position
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                previous?.onNothingSelected(parent)
            }
        }
    }
}
