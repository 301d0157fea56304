/*
 * Immutable value pairing a string key and a typed value with a title and an integer results
 * field.
 */
package de.galtator.app.search.filter.model

data class CheckboxFilter<T>(
    val key: String,
    val value: T,
    val title: String,
    val results: Int
)
