/*
 * Holds a category tree in memory under a synthetic root with id 0 and answers lookups by id,
 * ancestor and descendant queries, and a coarse depth. initialize must run first: it fills the
 * root, the id index and the child-to-parent map. Until then, the ancestor, descendant and depth
 * queries return empty or null.
 */
package de.galtator.app.common

import de.galtator.app.categories.Category

object CategoryCache {

    private var initialized = false
    private val LOCK = Any()
    private var root: Category? = null
    private var byId: Map<Long, Category> = emptyMap()
    private var parentMap: Map<Long, Long> = emptyMap()

    fun initialize(categories: List<Category>) {
        synchronized(LOCK) {
            // Top-level categories become children of the root, so their parent id is 0 and get(0)
            // returns the root itself.
            root = Category(0, "root", 0, categories.toMutableList(), null)
            byId = collectDescendants(listOf(root!!)).associateBy { it.id }
            parentMap = mapParents(root!!)
            initialized = true
        }
    }

    fun getAllCategories(): List<Category> {
        return root?.children?.toList() ?: emptyList()
    }

    fun get(id: Long): Category? {
        return byId[id]
    }

    private fun getParent(id: Long): Long? {
        if (!initialized) return null
        return if (id == 0L) null else parentMap[id]
    }

    /**
     * Walks up the parent map, collecting the nearest parent first and stopping before the root.
     * For 5 under 3 under top-level 1, it returns [3, 1]. An unknown id returns the passed-in
     * list.
     */
    fun getAncestors(id: Long, ancestors: List<Long> = emptyList()): List<Long> {
        var currentId = id
        var currentAncestors = ancestors
        while (initialized) {
            val parentId = getParent(currentId) ?: return currentAncestors
            if (parentId == 0L) return currentAncestors
            currentAncestors = currentAncestors + parentId
            currentId = parentId
        }
        return emptyList()
    }

    fun getDescendants(id: Long): List<Long> {
        if (!initialized) return emptyList()
        return collectDescendants(get(id)?.children ?: return emptyList()).map(Category::id)
    }

    /**
     * Prepends each node's children to the work list, which yields a depth-first pre-order;
     * tailrec keeps the recursion from growing the stack.
     */
    private tailrec fun collectDescendants(
        remaining: List<Category>,
        collected: List<Category> = emptyList(),
    ): List<Category> {
        return when {
            remaining.isEmpty() -> collected
            else -> collectDescendants(
                remaining = remaining.first().children + remaining.drop(1),
                collected = collected + remaining.first(),
            )
        }
    }

    private fun mapParents(root: Category): Map<Long, Long> {
        val map = LinkedHashMap<Long, Long>()
        for (category in root.children) {
            map[category.id] = root.id
            map.putAll(mapParents(category))
        }
        return map
    }

    // 0 = top level, 1 = has both ancestors and descendants, 2 = leaf below top level
    fun getDepth(id: Long): Int? {
        if (!initialized) return null
        val target = get(id) ?: return null
        return when {
            getAncestors(target.id).isEmpty() -> 0
            getDescendants(target.id).isEmpty() -> 2
            else -> 1
        }
    }
}
