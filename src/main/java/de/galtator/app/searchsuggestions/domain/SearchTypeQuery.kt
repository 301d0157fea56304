/*
 * Wraps a raw query string as a parcelable search type whose only state is query. writeToParcel
 * writes it, the Parcel constructor reads it back, and search turns it into a UserSearch with just
 * that search word.
 */
package de.galtator.app.searchsuggestions.domain

import android.os.Parcel
import android.os.Parcelable
import de.galtator.app.search.filter.model.SearchFilter
import de.galtator.app.search.model.UserSearch

/**
 * The typed query itself, submitted without picking a suggestion; it searches for the query as
 * search word.
 */
class SearchTypeQuery(
    val query: String,
) : SearchTypeInterface {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
    )

    override val name: String
        get() = query

    /**
     * Builds a new UserSearch on every read.
     */
    override val search: UserSearch
        get() = UserSearch(SearchFilter(searchWord = query))

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(query)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SearchTypeQuery> {
            override fun createFromParcel(parcel: Parcel) = SearchTypeQuery(parcel)
            override fun newArray(size: Int) = arrayOfNulls<SearchTypeQuery>(size)
        }
    }
}
