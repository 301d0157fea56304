package de.galtator.app.categories

import android.os.Parcel
import android.os.Parcelable
import de.galtator.api.model.DbCategory
import de.galtator.network.api.model.NetworkCategory

class Category(
    val id: Long,
    val name: String,
    val listingCount: Int,
    val children: MutableList<Category> = mutableListOf(),
    val image: String?,
) : Parcelable {

    /**
     * The copy shares the same children list object, so changes through either instance show in
     * both.
     */
    constructor(category: Category) : this(
        category.id,
        category.name,
        category.listingCount,
        category.children,
        category.image
    )

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int): Unit = with(dest) {
        writeLong(id)
        writeString(name)
        writeInt(listingCount)
        // The count goes first so the reader knows how many subtrees follow. For example, 2
        // children write 2 and then two full nested records.
        writeInt(children.size)
        children.forEach { it.writeToParcel(dest, flags) }
        writeString(image)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Category> = object : Parcelable.Creator<Category> {
            override fun createFromParcel(parcel: Parcel): Category = with(parcel) {
                val id = readLong()
                val name = readString()
                val listingCount = readInt()
                // MutableList calls the lambda once per index in order, each call reading one
                // complete child subtree.
                val children = MutableList(readInt()) {
                    CREATOR.createFromParcel(this)
                }
                val image = readString()
                // A null name read back makes `!!` throw NullPointerException.
                return Category(id, name!!, listingCount, children, image)
            }

            override fun newArray(size: Int) = arrayOfNulls<Category>(size)
        }

        /**
         * Null entries in the network children list are skipped, and a missing list becomes empty.
         */
        fun NetworkCategory.toDomainModel(): Category {
            return Category(
                id = id,
                name = name,
                listingCount = listingCount,
                children = children?.filterNotNull()?.map { it.toDomainModel() }?.toMutableList()
                    ?: mutableListOf(),
                image = if (!image.isNullOrBlank()) image else null
            )
        }

        /**
         * The default null parent marks the root of the converted tree.
         */
        fun NetworkCategory.toDatabaseModel(parent: DbCategory? = null): DbCategory {
            val dbChildren = mutableListOf<DbCategory>()
            val category = DbCategory(
                id = id,
                name = name,
                totalListingCount = listingCount,
                children = dbChildren,
                parent = parent
            )
            // Children reference the newly created category as their parent
            dbChildren.addAll(
                children?.filterNotNull()?.map {
                    it.toDatabaseModel(category)
                } ?: emptyList()
            )
            return category
        }

    }

}
