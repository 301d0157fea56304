/*
 * Flattens a category tree into one list in depth-first pre-order, with each parent placed before
 * its descendants.
 */
package de.galtator.app.categories

class CategoryHelper {
    
    fun flattenCategories(categories: List<Category>): List<Category> {
        return collectDescendants(categories, emptyList())
    }

    // Depth-first: a category's children are visited before its remaining siblings
    private fun collectDescendants(categories: List<Category>, accResult: List<Category> = emptyList()): List<Category> {
        var queue = categories
        var result = accResult
        while (queue.isNotEmpty()) {
            val currentCategory = queue.first()
            // For example, [A(children B, C), D] becomes the queue [B, C, D] with result [A], and
            // ends as [A, B, C, D].
            queue = currentCategory.children + queue.drop(1)
            result = result + currentCategory
        }
        return result
    }
}
