/*
 * Parcelable contract for anything that supplies a name and a UserSearch.
 */
package de.galtator.app.searchsuggestions.domain

import android.os.Parcelable
import de.galtator.app.search.model.UserSearch

interface SearchTypeInterface : Parcelable {
    val name: String
    val search: UserSearch
}
