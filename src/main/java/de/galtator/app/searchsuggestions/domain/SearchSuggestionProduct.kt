/*
 * A product suggestion with an optional manufacturer and model. It exposes them as parameters, and
 * toUserSearch copies both into the filter's manufacturer and model sets.
 */
package de.galtator.app.searchsuggestions.domain

import android.os.Parcel
import android.os.Parcelable

data class SearchSuggestionProduct(
    override val categoryType: SearchSuggestionFilterType = SearchSuggestionFilterType.Product,
    override val name: String,
    val manufacturer: String?,
    val model: String?
) : ISearchSuggestion {
    /**
     * With manufacturer "A" and model null the map is {manufacturer=A}; a fresh map is built on
     * each read, so changes to it are not kept.
     */
    override val parameters: HashMap<String, String>
        get() {
            val params = HashMap<String, String>()
            manufacturer?.let { params["manufacturer"] = it }
            model?.let { params["model"] = it }
            return params
        }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(categoryType.name)
        dest.writeString(name)
        // Manufacturer must precede model here, because createFromParcel reads the two nullable
        // strings back positionally in that order.
        dest.writeString(manufacturer)
        dest.writeString(model)
    }

    companion object CREATOR : Parcelable.Creator<SearchSuggestionProduct> {
        override fun createFromParcel(parcel: Parcel): SearchSuggestionProduct {
            return SearchSuggestionProduct(
                categoryType = SearchSuggestionFilterType.valueOf(parcel.readString()!!),
                name = parcel.readString()!!,
                manufacturer = parcel.readString(),
                model = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SearchSuggestionProduct?> {
            return arrayOfNulls(size)
        }
    }
}
