/*
 * Converts a listing contact person between the API model and an embedded Realm object, copying
 * names and salutation both ways.
 */
package de.galtator.realm.model.listing

import de.galtator.api.model.listing.DbListingContactPerson
import io.realm.kotlin.ext.toRealmDictionary
import io.realm.kotlin.ext.realmDictionaryOf
import io.realm.kotlin.types.EmbeddedRealmObject

/**
 * Realm needs the empty primary constructor to create instances; the secondary constructor fills
 * one from the API model.
 */
class RealmListingContactPerson() : EmbeddedRealmObject {

    var firstName: String? = null
    var lastName: String? = null
    var salutation = realmDictionaryOf<String>()

    constructor(contactPerson: DbListingContactPerson) : this() {
        firstName = contactPerson.firstName
        lastName = contactPerson.lastName
        salutation = contactPerson.salutation.toRealmDictionary()
    }

    fun toDbListingContactPerson(): DbListingContactPerson {
        return DbListingContactPerson(
            firstName = firstName,
            lastName = lastName,
            salutation = salutation.toMap(),
        )
    }
}
