/*
 * Adapts an ISearchSuggestion to SearchTypeInterface, taking its name from the suggestion and
 * building a fresh UserSearch through toUserSearch on each access. Parceling uses writeParcelable,
 * which records the concrete class, so reading back with this class's loader restores the original
 * suggestion type.
 */
package de.galtator.app.searchsuggestions.domain

import android.os.Parcel
import android.os.Parcelable
import de.galtator.app.search.model.UserSearch

class SearchTypeSuggestion(
    val suggestion: ISearchSuggestion,
) : SearchTypeInterface {
    constructor(parcel: Parcel) : this(
        parcel.readParcelable<Parcelable>(SearchTypeSuggestion::class.java.classLoader) as ISearchSuggestion,
    )

    override val name: String
        get() = suggestion.name

    override val search: UserSearch
        get() = suggestion.toUserSearch()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The suggestion must also be Parcelable at runtime, or this cast throws.
        parcel.writeParcelable(suggestion as Parcelable, flags)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SearchTypeSuggestion> {
            override fun createFromParcel(parcel: Parcel) = SearchTypeSuggestion(parcel)
            override fun newArray(size: Int) = arrayOfNulls<SearchTypeSuggestion>(size)
        }
    }
}
