/*
 * Mirrors the DbCategory tree as Realm objects, where each node links to its children and back to
 * its parent. toDbCategory and toDatabaseCategory walk the tree depth first. Each passes the node
 * it has just built down as the parent of its children, so both directions rebuild the whole
 * subtree below the starting node.
 */
package de.galtator.realm.model

import de.galtator.api.model.DbCategory
import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

/**
 * A category with its subtree; root categories have no parent.
 */
open class DatabaseCategory : RealmObject {
    @PrimaryKey
    var id: Long = 0L
    var name: String = ""
    var totalListingCount: Int = 0
    var children: RealmList<DatabaseCategory> = realmListOf()
    var parent: DatabaseCategory? = null

    fun toDbCategory(parent: DbCategory? = null): DbCategory {
        val dbChildren = mutableListOf<DbCategory>()
        // The child list is filled only after the category exists, because each child needs this
        // category as its parent.
        val category = DbCategory(id, name, totalListingCount, dbChildren, parent)
        dbChildren.addAll(children.map { it.toDbCategory(category) })
        return category
    }

    companion object {
        fun toDatabaseCategory(category: DbCategory, parent: DatabaseCategory? = null): DatabaseCategory {
            val databaseCategory = DatabaseCategory()
            databaseCategory.id = category.id
            databaseCategory.name = category.name
            databaseCategory.totalListingCount = category.totalListingCount
            databaseCategory.parent = parent
            category.children.forEach { databaseCategory.children.add(toDatabaseCategory(it, databaseCategory)) }
            return databaseCategory
        }
    }
}
