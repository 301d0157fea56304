/*
 * A plain text suggestion that carries only its type and name and round-trips them through a
 * Parcel, written and read in the same order.
 */
package de.galtator.app.searchsuggestions.domain

import android.os.Parcel
import android.os.Parcelable

data class SearchSuggestionListingTitle(
    override val categoryType: SearchSuggestionFilterType = SearchSuggestionFilterType.ListingTitle,
    override val name: String
) : ISearchSuggestion {
    /**
     * Always empty: a title suggestion has no extra fields, and toUserSearch uses its name
     * directly as the filter's title text.
     */
    override val parameters: HashMap<String, String>
        get() {
            return HashMap()
        }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The type is stored by its enum name, which createFromParcel resolves with valueOf; that
        // call throws for a name the enum does not contain.
        dest.writeString(categoryType.name)
        dest.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<SearchSuggestionListingTitle> {
        override fun createFromParcel(parcel: Parcel): SearchSuggestionListingTitle {
            return SearchSuggestionListingTitle(
                categoryType = SearchSuggestionFilterType.valueOf(parcel.readString()!!),
                name = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<SearchSuggestionListingTitle?> {
            return arrayOfNulls(size)
        }
    }
}
