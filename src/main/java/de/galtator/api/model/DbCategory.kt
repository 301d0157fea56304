/*
 * Models one node of a category tree in which children and parent refer to each other. Equality,
 * hashing and printing walk down through the children but reduce the parent to its id.
 */
package de.galtator.api.model

data class DbCategory(
	val id: Long,
	val name: String,
	val totalListingCount: Int,
	val children: MutableList<DbCategory>,
	var parent: DbCategory?
) {

	// The parent is only compared and printed by its id, to avoid recursing through the children.
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is DbCategory) return false
		return id == other.id &&
			name == other.name &&
			totalListingCount == other.totalListingCount &&
			children == other.children &&
			parent?.id == other.parent?.id
	}

	override fun hashCode(): Int {
		// Combines the same fields that equals compares, so equal categories hash the same; a null
		// parent adds 0.
		var result = id.hashCode()
		result = 31 * result + totalListingCount
		result = 31 * result + name.hashCode()
		result = 31 * result + children.hashCode()
		result = 31 * result + (parent?.id?.hashCode() ?: 0)
		return result
	}

	override fun toString(): String =
		"${this::class.simpleName}(id=$id, name=$name, totalListingCount=$totalListingCount, children=$children, parentId=${parent?.id})"
}
