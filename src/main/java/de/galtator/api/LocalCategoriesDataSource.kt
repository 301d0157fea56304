/*
 * Declares suspending local storage for categories, covering upsert, clearing and a nullable read
 * of the full list.
 */
package de.galtator.api

import de.galtator.api.model.DbCategory

interface LocalCategoriesDataSource {

	suspend fun addOrUpdateCategory(category: DbCategory)
	suspend fun clearCategories()
	suspend fun getCategories(): List<DbCategory>?
}
