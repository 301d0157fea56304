/*
 * A manufacturer suggestion with an optional manufacturer string, which it exposes as a parameter
 * and writes to a Parcel after the type and name.
 */
package de.galtator.app.searchsuggestions.domain

import android.os.Parcel
import android.os.Parcelable

data class SearchSuggestionManufacturer(
    override val categoryType: SearchSuggestionFilterType = SearchSuggestionFilterType.Manufacturer,
    override val name: String,
    val manufacturer: String?
) : ISearchSuggestion {
    /**
     * A new map is built on each read; it is empty when manufacturer is null and otherwise holds
     * the single key manufacturer.
     */
    override val parameters: HashMap<String, String>
        get() {
            val params = HashMap<String, String>()
            manufacturer?.let { params["manufacturer"] = it }
            return params
        }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(categoryType.name)
        dest.writeString(name)
        // writeString accepts null and readString returns it, so a missing manufacturer survives
        // the round trip without the presence flag that the Long id in SearchSuggestionCategory
        // needs.
        dest.writeString(manufacturer)
    }

    companion object CREATOR : Parcelable.Creator<SearchSuggestionManufacturer> {
        override fun createFromParcel(parcel: Parcel): SearchSuggestionManufacturer {
            return SearchSuggestionManufacturer(
                categoryType = SearchSuggestionFilterType.valueOf(parcel.readString()!!),
                name = parcel.readString()!!,
                manufacturer = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SearchSuggestionManufacturer?> {
            return arrayOfNulls(size)
        }
    }
}
