/*
 * Pairs a property name and value key with a DbSearchFilterPropertyValue.
 */
package de.galtator.api.model.search

data class DbSearchFilterProperty (
    val name: String,
    val valueKey: String,
    val value: DbSearchFilterPropertyValue
)
