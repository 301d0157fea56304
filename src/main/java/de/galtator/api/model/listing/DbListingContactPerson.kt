/*
 * Holds optional contact names and a salutation map that defaults to empty.
 */
package de.galtator.api.model.listing

data class DbListingContactPerson(
    val firstName: String? = null,
    val lastName: String? = null,
    val salutation: Map<String, String> = mapOf(),
)
