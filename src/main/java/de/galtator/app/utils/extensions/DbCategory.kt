package de.galtator.app.utils.extensions

import de.galtator.api.model.DbCategory
import de.galtator.app.categories.Category

/**
 * The stored category with its subtree. The database keeps no image, so the category has none.
 */
fun DbCategory.toCategory(): Category = Category(
    id = id,
    name = name,
    listingCount = totalListingCount,
    children = children.map { it.toCategory() }.toMutableList(),
    image = null,
)
