/*
 * Contact person whose English salutation is required, plus one optional other-language
 * salutation.
 */
package de.galtator.room.model.listing

data class RoomContactPerson(
    val firstName: String? = null,
    val lastName: String? = null,
    val salutationEn: String,
    val salutationLanguage: String?,
    val salutation: String? = null
)
