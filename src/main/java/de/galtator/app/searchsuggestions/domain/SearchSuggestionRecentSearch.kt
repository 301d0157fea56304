/*
 * Wraps an id and a UserSearch as a hand-written Parcelable: writeToParcel emits the id as a long,
 * then the search's own fields inline, and the Parcel constructor reads them back in that same
 * order.
 */
package de.galtator.app.searchsuggestions.domain

import android.os.Parcel
import android.os.Parcelable
import de.galtator.app.search.model.UserSearch
import kotlinx.parcelize.parcelableCreator

data class SearchSuggestionRecentSearch(
    val id: Long,
    val search: UserSearch,
) : Parcelable {
    /**
     * Reads must match the write order exactly; swapping them would misalign every later field in
     * the parcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcelableCreator<UserSearch>().createFromParcel(parcel),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        search.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SearchSuggestionRecentSearch> {
            override fun createFromParcel(parcel: Parcel) = SearchSuggestionRecentSearch(parcel)
            override fun newArray(size: Int) = arrayOfNulls<SearchSuggestionRecentSearch>(size)
        }
    }
}
