/*
 * Pairs a state name with the list of its district names.
 */
package com.zenlevio.homeopathy.kotlin.model

data class State(val state: String, val districts: ArrayList<String>) {

}
