/*
 * Stores one past search in Realm, with a random UUID string as primary key, the search it ran and
 * when it was created.
 */
package de.galtator.app.searchsuggestions.model

import de.galtator.app.search.model.RealmSearch
import io.realm.kotlin.types.RealmInstant
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.RealmUUID
import io.realm.kotlin.types.annotations.Ignore
import io.realm.kotlin.types.annotations.PrimaryKey

class RealmRecentSearch : RealmObject {
    @PrimaryKey
    var _id: String = RealmUUID.random().toString()
    /**
     * The search getter below throws if this is null.
     */
    var _search: RealmSearch? = RealmSearch()
    /**
     * Set when the object is constructed, not when it is written to Realm.
     */
    var created: RealmInstant? = RealmInstant.now()

    // Non-null view of the embedded search; not part of the Realm schema
    @Ignore
    var search: RealmSearch
        get() = _search!!
        set(value) { _search = value }
}
