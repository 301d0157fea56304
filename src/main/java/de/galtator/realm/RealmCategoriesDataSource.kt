/*
 * Stores categories locally in a Realm. Reads return top-level categories, converted to
 * DbCategory, on the injected dispatcher. Writes upsert or delete DatabaseCategory objects inside
 * Realm write transactions.
 */
package de.galtator.realm

import de.galtator.api.LocalCategoriesDataSource
import de.galtator.api.model.DbCategory
import de.galtator.realm.model.DatabaseCategory

import io.realm.kotlin.Realm
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.ext.query

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

internal class RealmCategoriesDataSource(
    private val realm: Realm,
    private val dispatcher: CoroutineDispatcher
) : LocalCategoriesDataSource {

    override suspend fun getCategories(): List<DbCategory> {
        return withContext(dispatcher) {
            // Only categories whose parent is null are returned.
            realm.query<DatabaseCategory>("parent == null")
                .find().map { it.toDbCategory() }
        }
    }

    override suspend fun addOrUpdateCategory(category: DbCategory) {
        realm.write {
            // UpdatePolicy.ALL overwrites an existing object with the same primary key instead of
            // failing on the duplicate.
            copyToRealm(
                DatabaseCategory.toDatabaseCategory(category),
                UpdatePolicy.ALL
            )
        }
    }

    override suspend fun clearCategories() {
        realm.write {
            // TRUEPREDICATE matches every object, so all stored categories are deleted.
            delete(
                query<DatabaseCategory>("TRUEPREDICATE")
            )
        }
    }
}
