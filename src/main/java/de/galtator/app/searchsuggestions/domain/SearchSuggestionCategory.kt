/*
 * A category suggestion that holds an optional category id and name, exposes them as string
 * parameters and flattens itself into an Android Parcel. writeToParcel and
 * CREATOR.createFromParcel must handle the same fields in the same order: type name, name, id flag
 * with optional id, then category name.
 */
package de.galtator.app.searchsuggestions.domain

import android.os.Parcel
import android.os.Parcelable

data class SearchSuggestionCategory(
    override val categoryType: SearchSuggestionFilterType = SearchSuggestionFilterType.SuggestionFilter,
    override val name: String,
    val categoryId: Long?,
    val categoryName: String?
) : ISearchSuggestion {
    /**
     * The map is rebuilt on each read, and a key is missing when its value is null, so writes to
     * the returned map are not kept.
     */
    override val parameters: HashMap<String, String>
        get() {
            val params = HashMap<String, String>()
            categoryId?.let { params["categoryId"] = it.toString() }
            categoryName?.let { params["categoryName"] = it }
            return params
        }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(categoryType.name)
        dest.writeString(name)
        // writeLong cannot encode null, so a 1/0 flag goes first and the long is written only for
        // 1; createFromParcel reads the flag to decide whether a long follows.
        dest.writeInt(categoryId?.let { 1 } ?: run { 0 })
        categoryId?.let { dest.writeLong(it) }
        dest.writeString(categoryName)
    }

    companion object CREATOR : Parcelable.Creator<SearchSuggestionCategory> {
        override fun createFromParcel(parcel: Parcel): SearchSuggestionCategory {
            // readString()!! throws if the type or name was written as null, and valueOf throws
            // for a type name not in the enum.
            return SearchSuggestionCategory(
                categoryType = SearchSuggestionFilterType.valueOf(parcel.readString()!!),
                name = parcel.readString()!!,
                categoryId = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readLong()
                },
                categoryName = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SearchSuggestionCategory?> {
            return arrayOfNulls(size)
        }
    }
}
