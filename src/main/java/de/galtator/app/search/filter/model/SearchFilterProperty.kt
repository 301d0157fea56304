/*
 * Holds one selected search filter as a name, a value key and a typed value, and converts it for
 * storage, Bundle arguments, a text description and network requests. Each conversion switches
 * over the value's subtypes, so its concrete kind is kept.
 */
package de.galtator.app.search.filter.model

import android.os.Bundle
import android.os.Parcelable

import androidx.core.os.bundleOf

import de.galtator.api.model.search.DbSearchFilterProperty
import de.galtator.network.api.model.search.NetworkSearchFilterProperty

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.json.JsonPrimitive

@Parcelize
data class SearchFilterProperty(
    val name: String,
    val valueKey: String,
    val value: SearchFilterPropertyValue
) : Parcelable {

    fun toDbSearchFilterProperty() = DbSearchFilterProperty(
        name,
        valueKey,
        value.toDbSearchFilterPropertyValue()
    )

    /**
     * The keys are the ARG_* constants below, so whoever reads this Bundle must use the same
     * constants.
     */
    fun asBundle(): Bundle {
        return bundleOf(
            ARG_VALUE to value,
            ARG_VALUE_KEY to valueKey,
            ARG_NAME to name,
        )
    }

    /**
     * Joins the three parts with hyphens. For example, name "color", valueKey "red" and
     * BooleanValue(true) give "color-red-true".
     */
    fun description(): String {
        // This when is used as a value and has no else branch, so adding a new value subtype fails
        // to compile until it is handled here and in the network mapping below.
        val v = when (value) {
            is SearchFilterPropertyValue.BooleanValue -> value.value.toString()
            is SearchFilterPropertyValue.DoubleValue -> value.value.toString()
            is SearchFilterPropertyValue.IntValue -> value.value.toString()
            is SearchFilterPropertyValue.LongValue -> value.value.toString()
            is SearchFilterPropertyValue.StringValue -> value.value
        }
        return "$name-$valueKey-${v}"
    }

    companion object {
        /**
         * Because this extension is declared inside the companion, callers must import it or be in
         * that scope. Each subtype becomes a JsonPrimitive of matching kind, so booleans and
         * numbers are not sent as strings.
         */
        fun SearchFilterProperty.toNetworkSearchFilterProperty(): NetworkSearchFilterProperty {
            return NetworkSearchFilterProperty(
                name,
                valueKey,
                when (value) {
                    is SearchFilterPropertyValue.BooleanValue -> JsonPrimitive(value.value)
                    is SearchFilterPropertyValue.DoubleValue -> JsonPrimitive(value.value)
                    is SearchFilterPropertyValue.IntValue -> JsonPrimitive(value.value)
                    is SearchFilterPropertyValue.LongValue -> JsonPrimitive(value.value)
                    is SearchFilterPropertyValue.StringValue -> JsonPrimitive(value.value)
                }
            )
        }

        /**
         * The Bundle key for the name is "propertyKey", not "name".
         */
        const val ARG_NAME = "propertyKey"
        const val ARG_VALUE_KEY = "valueKey"
        const val ARG_VALUE = "value"
    }
}
