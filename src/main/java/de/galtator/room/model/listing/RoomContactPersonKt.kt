/*
 * Converts contact persons between a flat form, with an English salutation and at most one extra
 * language, and a salutation map keyed by language.
 */
@file:JvmName("RoomContactPersonKt")

package de.galtator.room.model.listing

import de.galtator.api.model.listing.DbListingContactPerson

internal fun RoomContactPerson.toDbListingContactPerson(): DbListingContactPerson{
    // For salutationLanguage "de" and salutation "Herr" this gives {"en" to salutationEn, "de" to
    // "Herr"}; a language set without a salutation throws.
    val map = listOfNotNull(
        "en" to salutationEn,
        salutationLanguage?.let {it to salutation!!}
    ).toMap()
    return DbListingContactPerson(
        firstName = firstName,
        lastName = lastName,
        salutation = map
    )
}

internal fun DbListingContactPerson.toRoomContactPerson(): RoomContactPerson? {
    // The first non-English key is kept as the additional salutation language
    val otherLanguage = salutation.keys.firstOrNull { it != "en" }
    // Without an "en" entry, no contact is produced.
    val englishSalutation = salutation["en"] ?: return null
    return RoomContactPerson(
        firstName = firstName,
        lastName = lastName,
        salutationEn = englishSalutation,
        salutationLanguage = otherLanguage,
        salutation = otherLanguage?.let { salutation[it] }
    )
}
