/*
 * Persists a category tree node in Realm, keyed by id with child and parent links, and converts it
 * with its subtree into a Category.
 */
package de.galtator.app.common.data

import de.galtator.app.categories.Category
import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

class DatabaseCategory : RealmObject {

    @PrimaryKey
    var id: Long = 0L

    var name: String = ""

    var totalListingCount: Int = 0

    var children: RealmList<DatabaseCategory> = realmListOf()

    var parent: DatabaseCategory? = null

    /**
     * Children convert recursively, so every descendant is included; the trailing null means no
     * converted Category carries a parent.
     */
    fun toDomainModel(): Category {
        return Category(
            id = id,
            name = name,
            totalListingCount = totalListingCount,
            children = children.map { it.toDomainModel() }.toMutableList(),
            null
        )
    }
}
