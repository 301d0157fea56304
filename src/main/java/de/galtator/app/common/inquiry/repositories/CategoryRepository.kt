/*
 * Reads the locally stored categories as Category objects (an empty list when the source returns
 * null) and replaces the whole stored set with a new list, using the application-wide data source
 * by default.
 */
package de.galtator.app.common.inquiry.repositories

import de.galtator.api.LocalCategoriesDataSource
import de.galtator.api.model.DbCategory
import de.galtator.app.MachineseekerApplication
import de.galtator.app.categories.Category
import de.galtator.app.utils.extensions.toCategory

class CategoryRepository(
    private val ds: LocalCategoriesDataSource =
        MachineseekerApplication.localCategoriesDataSource
) {
    suspend fun getRootCategories(): List<Category> {
        return ds.getCategories().orEmpty().map { it.toCategory() }
    }

    suspend fun addCategories(categories: List<DbCategory>) {
        // Clearing first makes this a full replace, so an empty list leaves nothing stored.
        ds.clearCategories()
        for (category in categories) {
            ds.addOrUpdateCategory(category)
        }
    }
}
