/*
 * Stores a search's sorting as enum constant names and turns them back with valueOf, which throws
 * if a stored name no longer matches any constant.
 */
package de.galtator.realm.model.search

import de.galtator.api.model.search.DbSearchSorting
import de.galtator.common.SortingDirection
import de.galtator.common.SortingType
import io.realm.kotlin.types.EmbeddedRealmObject

/**
 * The sorting of a search, stored by the enum names.
 */
open class RealmSearchSorting() : EmbeddedRealmObject {
    /**
     * Defaults to the first declared SortingType, so reordering that enum changes the default.
     */
    var type: String = SortingType.entries.first().name
    var direction: String = SortingDirection.DESCENDING.name

    constructor(sorting: DbSearchSorting) : this() {
        type = sorting.type.name
        direction = sorting.direction.name
    }

    fun toDbSearchSorting(): DbSearchSorting =
        DbSearchSorting(SortingType.valueOf(type), SortingDirection.valueOf(direction))
}
