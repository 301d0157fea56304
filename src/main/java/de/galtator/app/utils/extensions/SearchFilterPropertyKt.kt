package de.galtator.app.utils.extensions

import de.galtator.api.model.search.DbSearchFilterProperty
import de.galtator.api.model.search.DbSearchFilterPropertyValue
import de.galtator.app.search.filter.model.SearchFilterProperty
import de.galtator.app.search.filter.model.SearchFilterPropertyValue

/**
 * Wraps a raw filter value by its type; null or a value of any other type gives null.
 */
fun Any?.toSearchFilterPropertyValue(): SearchFilterPropertyValue? = when (this) {
    is Int -> SearchFilterPropertyValue.IntValue(this)
    is Long -> SearchFilterPropertyValue.LongValue(this)
    is Double -> SearchFilterPropertyValue.DoubleValue(this)
    is Boolean -> SearchFilterPropertyValue.BooleanValue(this)
    is String -> SearchFilterPropertyValue.StringValue(this)
    else -> null
}

/**
 * The inverse of SearchFilterProperty.toDbSearchFilterProperty.
 */
fun DbSearchFilterProperty.toSearchFilterProperty() = SearchFilterProperty(
    name = name,
    valueKey = valueKey,
    value = when (value) {
        is DbSearchFilterPropertyValue.DbBooleanValue -> SearchFilterPropertyValue.BooleanValue(value.value)
        is DbSearchFilterPropertyValue.DbDoubleValue -> SearchFilterPropertyValue.DoubleValue(value.value)
        is DbSearchFilterPropertyValue.DbIntValue -> SearchFilterPropertyValue.IntValue(value.value)
        is DbSearchFilterPropertyValue.DbLongValue -> SearchFilterPropertyValue.LongValue(value.value)
        is DbSearchFilterPropertyValue.DbStringValue -> SearchFilterPropertyValue.StringValue(value.value)
    },
)
