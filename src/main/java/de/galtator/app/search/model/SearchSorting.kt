/*
 * Mutable, parcelable sort choice that defaults to relevance descending and converts to
 * DbSearchSorting.
 */
package de.galtator.app.search.model

import android.os.Parcelable
import de.galtator.api.model.search.DbSearchSorting
import de.galtator.common.SortingDirection
import de.galtator.common.SortingType
import kotlinx.parcelize.Parcelize

@Parcelize
data class SearchSorting(
    var type: SortingType = SortingType.RELEVANCE,
    var direction: SortingDirection = SortingDirection.DESCENDING
) : Parcelable {
    fun getHashString(): String {
        // Joins two 32-character hex digests, giving a 64-character string that changes with
        // either key.
        return type.key.md5() + direction.key.md5()
    }

    fun toDbSearchSorting() = DbSearchSorting(
        type = type,
        direction = direction,
    )
}
