// Stand-in for vvalidator 0.5.2 (com.afollestad:vvalidator): the assertions fields are given.
package com.afollestad.vvalidator.assertion

import android.widget.EditText
import android.widget.Spinner

/** One rule on a view; [description] replaces the default error text. */
abstract class Assertion<in V, A : Assertion<V, A>> {
    private var customDescription: String? = null

    @Suppress("UNCHECKED_CAST")
    fun description(value: String?): A {
        customDescription = value
        return this as A
    }

    abstract fun isValid(view: V): Boolean

    protected abstract fun defaultDescription(): String

    internal fun errorText(fieldName: String): String = customDescription ?: "$fieldName ${defaultDescription()}"
}

class NotEmptyAssertion : Assertion<EditText, NotEmptyAssertion>() {
    override fun isValid(view: EditText) = view.text.isNotEmpty()
    override fun defaultDescription() = "cannot be empty"
}

class NumberAssertion : Assertion<EditText, NumberAssertion>() {
    override fun isValid(view: EditText) = view.text.toString().toLongOrNull() != null
    override fun defaultDescription() = "must be a number"
}

class LengthAssertion : Assertion<EditText, LengthAssertion>() {
    private var min = 0

    fun atLeast(length: Int): LengthAssertion = apply { min = length }

    override fun isValid(view: EditText) = view.text.length >= min
    override fun defaultDescription() = "must be at least $min characters"
}

class SelectionAssertion : Assertion<Spinner, SelectionAssertion>() {
    private var min = 0

    fun atLeast(index: Int): SelectionAssertion = apply { min = index }

    override fun isValid(view: Spinner) = view.selectedItemPosition >= min
    override fun defaultDescription() = "must have a selection"
}
