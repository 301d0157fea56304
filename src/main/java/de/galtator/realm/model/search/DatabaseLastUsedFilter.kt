/*
 * Stores the filter value a user last picked as a Realm object keyed by id, and converts it to and
 * from DbLastUsedFilter. The value goes through convertToRealmAny and
 * toDbSearchFilterPropertyValue, so a single field can hold whatever type the filter uses. The
 * creation time moves between Instant and RealmInstant.
 */
package de.galtator.realm.model.search

import de.galtator.api.model.search.DbLastUsedFilter
import de.galtator.app.utils.extensions.toInstant
import de.galtator.app.utils.extensions.toRealmInstant
import de.galtator.realm.extensions.convertToRealmAny
import de.galtator.realm.extensions.toDbSearchFilterPropertyValue
import io.realm.kotlin.types.RealmAny
import io.realm.kotlin.types.RealmInstant
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

/**
 * A filter value the user set last, shown again in the filter screen.
 */
open class DatabaseLastUsedFilter() : RealmObject {
    @PrimaryKey
    var id: String = ""
    var key: String = ""
    var value: RealmAny? = null
    var title: String = ""
    var created: RealmInstant = RealmInstant.now()

    constructor(filter: DbLastUsedFilter) : this() {
        id = filter.id
        key = filter.key
        // A null value stays null and is not converted.
        value = filter.value?.convertToRealmAny()
        title = filter.title
        created = filter.created.toRealmInstant()
    }

    fun toDbLastUsedFilter(): DbLastUsedFilter =
        DbLastUsedFilter(id, key, value?.toDbSearchFilterPropertyValue(), title, created.toInstant())
}
