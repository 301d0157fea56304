/*
 * Persists a search filter as one Room row in the searchFilter table. The filter holds price and
 * manufacture ranges, a location with distance, several yes-or-no listing options and an optional
 * customer number. A companion extension builds the row from an API-side DbSearchFilter.
 */
package de.galtator.room.model.search

import androidx.room.Entity
import androidx.room.PrimaryKey
import de.galtator.api.model.search.DbSearchFilter

/**
 * Because searchWord is the primary key, the table holds at most one filter per search word.
 */
@Entity(tableName = "searchFilter")
data class RoomSearchFilter(
    @PrimaryKey val searchWord: String,
    val priceFrom: Int?,
    val priceTo: Int?,
    val withPrice: Boolean,
    val manufacturedFrom: Long?,
    val manufacturedTo: Long?,
    val longitude: Double?,
    val latitude: Double?,
    val distance: Int?,
    val manufacturerFilter: String,
    val modelFilter: String,
    val isStandard: Boolean,
    val isBuyNow: Boolean,
    val isAuction: Boolean,
    val withImages: Boolean,
    val hasTrustSeal: Boolean,
    val withVideo: Boolean,
    val customerNumber: Long?
) {
    companion object {
        /**
         * Copies every DbSearchFilter property into the field of the same name, keeping nulls
         * unchanged. Being internal and declared in the companion, callers outside the module
         * cannot use it, and callers must have the companion in scope.
         */
        internal fun DbSearchFilter.toRoomSearchFilter(): RoomSearchFilter {
            return RoomSearchFilter(
                searchWord = this.searchWord,
                priceFrom = this.priceFrom,
                priceTo = this.priceTo,
                withPrice = this.withPrice,
                manufacturedFrom = this.manufacturedFrom,
                manufacturedTo = this.manufacturedTo,
                longitude = this.longitude,
                latitude = this.latitude,
                distance = this.distance,
                manufacturerFilter = this.manufacturerFilter,
                modelFilter = this.modelFilter,
                isStandard = this.isStandard,
                isBuyNow = this.isBuyNow,
                isAuction = this.isAuction,
                withImages = this.withImages,
                hasTrustSeal = this.hasTrustSeal,
                withVideo = this.withVideo,
                customerNumber = this.customerNumber
            )
        }
    }
}
