package de.galtator.realm.model.search

import de.galtator.api.model.search.DbSearchFilterProperty
import de.galtator.realm.extensions.convertToRealmAny
import de.galtator.realm.extensions.toDbSearchFilterPropertyValue
import io.realm.kotlin.types.EmbeddedRealmObject
import io.realm.kotlin.types.RealmAny

/**
 * One property filter of a search: the property's name, the key of its value and the value.
 */
open class RealmSearchFilterProperty() : EmbeddedRealmObject {
    var name: String = ""
    var valueKey: String = ""
    var value: RealmAny? = null

    constructor(property: DbSearchFilterProperty) : this() {
        name = property.name
        valueKey = property.valueKey
        value = property.value.convertToRealmAny()
    }

    /** Describes the filter for the search's hash. */
    fun description(): String = "$name:$valueKey:$value"

    fun toDbSearchFilterProperty(): DbSearchFilterProperty =
        DbSearchFilterProperty(name, valueKey, value!!.toDbSearchFilterPropertyValue())
}
