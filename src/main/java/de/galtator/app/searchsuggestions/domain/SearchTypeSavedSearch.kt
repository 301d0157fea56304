/*
 * Adapts a UserSearch to SearchTypeInterface, taking its name from the search filter's searchWord.
 * Only the search is parceled, written inline and read back through the parcelize creator for
 * UserSearch, so the name is rebuilt from it instead of stored.
 */
package de.galtator.app.searchsuggestions.domain

import android.os.Parcel
import android.os.Parcelable
import de.galtator.app.search.model.UserSearch
import kotlinx.parcelize.parcelableCreator

class SearchTypeSavedSearch(
    override val search: UserSearch,
) : SearchTypeInterface {
    /**
     * Expects exactly the inline form that writeToParcel produces, with no leading marker or class
     * name.
     */
    constructor(parcel: Parcel) : this(
        parcelableCreator<UserSearch>().createFromParcel(parcel),
    )

    override val name: String
        get() = search.searchFilter.searchWord

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        search.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SearchTypeSavedSearch> {
            override fun createFromParcel(parcel: Parcel) = SearchTypeSavedSearch(parcel)
            override fun newArray(size: Int) = arrayOfNulls<SearchTypeSavedSearch>(size)
        }
    }
}
