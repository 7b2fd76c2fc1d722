package com.zenlevio.homeopathy.kotlin.util

import android.content.Context
import com.google.gson.reflect.TypeToken
import com.zenlevio.homeopathy.kotlin.model.State

/**
 * Reads the Indian states and their districts from the app's assets.
 */
object AssetReader {
    @JvmField val instance = this

    /** The asset is a JSON array of State objects: [{"state": "...", "districts": ["...", ...]}, ...]. */
    fun loadStates(context: Context): ArrayList<State> {
        // use closes the reader even when reading fails.
        val json = context.assets.open("states_districts.json").bufferedReader().use { it.readText() }
        // The TypeToken keeps the element type, which a plain class object would lose.
        return CommonHelper.instance.gson.fromJson(json, object : TypeToken<ArrayList<State>>() {}.type)
    }

    fun mapStateDistricts(states: ArrayList<State>): HashMap<String, ArrayList<String>> {
        val districtsByState = HashMap<String, ArrayList<String>>()
        for (state in states) {
            // If a state name appears twice, the later entry's districts win.
            districtsByState[state.state] = state.districts
        }
        return districtsByState
    }

    fun getStateNames(states: ArrayList<State>): ArrayList<String> {
        // Names keep the order of the asset.
        return states.mapTo(ArrayList()) { it.state }
    }
}
