/*
 * Pairs an id with a UserSearch as a hand-written Parcelable: the id goes first as a long, then
 * the search's fields inline with no class name, and the Parcel constructor reads them in that
 * order.
 */
package de.galtator.app.searchsuggestions.domain

import android.os.Parcel
import android.os.Parcelable
import de.galtator.app.search.model.UserSearch
import kotlinx.parcelize.parcelableCreator

data class SearchSuggestionSavedSearch(
    val id: Long,
    val search: UserSearch,
) : Parcelable {
    /**
     * Must mirror writeToParcel's order; reading the search first would consume the id's bytes.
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
        val CREATOR = object : Parcelable.Creator<SearchSuggestionSavedSearch> {
            override fun createFromParcel(parcel: Parcel) = SearchSuggestionSavedSearch(parcel)
            override fun newArray(size: Int) = arrayOfNulls<SearchSuggestionSavedSearch>(size)
        }
    }
}
