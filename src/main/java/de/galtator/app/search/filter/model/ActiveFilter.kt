/*
 * Holds one selected search filter as key, raw value and display title, with a text form of the
 * value and a conversion into the network model for last-used filters.
 */
package de.galtator.app.search.filter.model

import android.os.Bundle
import de.galtator.core.ui.utils.UiText
import de.galtator.network.api.model.search.NetworkLastUsedFilter
import kotlinx.serialization.json.JsonPrimitive

data class ActiveFilter(
    val key: String,
    val value: Any?,
    val title: UiText,
) {

    /**
     * Worked out once, when the object is built, from the key alone.
     */
    val requiresLoggedIn: Boolean = FilterKeys.keysRequiringLogin.contains(key)

    fun description(): String {
        // Property filters carry a Bundle, so its two entries are joined with a dash; any other
        // value, null included, falls back to toString.
        if (key == FilterKeys.PropertiesKey && value is Bundle) {
            return "${value.getString("propertyKey")}-${value.getString("valueKey")}"
        }

        return value.toString()
    }

    companion object {
        /**
         * Numbers and booleans stay typed JSON primitives, and everything else, null included, is
         * sent as its string form.
         */
        fun ActiveFilter.toNetworkLastUsedFilter(): NetworkLastUsedFilter {
            return NetworkLastUsedFilter(
                name = key,
                value = when (val castValue = value) {
                    is Number -> JsonPrimitive(castValue)
                    is Boolean -> JsonPrimitive(castValue)
                    else -> JsonPrimitive(castValue.toString())
                },
            )
        }
    }
}
