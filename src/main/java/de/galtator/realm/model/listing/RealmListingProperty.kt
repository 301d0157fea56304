package de.galtator.realm.model.listing

import de.galtator.api.model.listing.DbListingProperty
import io.realm.kotlin.types.EmbeddedRealmObject

/**
 * One technical detail of a listing, as name and value.
 */
open class RealmListingProperty() : EmbeddedRealmObject {
    var name: String = ""
    var value: String = ""

    constructor(property: DbListingProperty) : this() {
        name = property.name
        value = property.value
    }

    fun toDbListingProperty(): DbListingProperty = DbListingProperty(name, value)
}
