/*
 * Room result holder pairing one RoomSeller row with every RoomSellerInquiryLanguages row whose
 * sellerId matches its id; toDbListingSeller flattens it.
 */
package de.galtator.room.query

import androidx.room.Embedded
import androidx.room.Relation
import de.galtator.room.model.listing.RoomSeller
import de.galtator.room.model.listing.RoomSellerInquiryLanguages

data class SellerWithLanguage(
    @Embedded
    val seller: RoomSeller,
    @Relation(
        parentColumn = "id",
        entityColumn = "sellerId"
    )
    val languages: List<RoomSellerInquiryLanguages>
)
