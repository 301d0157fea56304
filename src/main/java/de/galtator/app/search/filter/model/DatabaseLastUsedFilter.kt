/*
 * Stores a previously used search filter as a Realm object, with a key, a value of any
 * Realm-supported type, a title and a creation time.
 */
package de.galtator.app.search.filter.model

import io.realm.kotlin.types.RealmAny
import io.realm.kotlin.types.RealmInstant
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

class DatabaseLastUsedFilter : RealmObject {
    @PrimaryKey
    var id: String = ""
    var key: String = ""
    var value: RealmAny? = null
    var title: String = ""
    /**
     * Defaults to the moment this object is constructed, unless a stored value is assigned.
     */
    var created: RealmInstant = RealmInstant.now()
}
