/*
 * Stores one row per seller and inquiry language, keyed by the pair so each language appears once
 * per seller, with seller_id required to match a RoomSeller id.
 */
package de.galtator.room.model.listing

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

@Entity(
    tableName = "seller_inquiry_languages", primaryKeys = ["seller_id", "language"],
    foreignKeys = [
        ForeignKey(
            entity = RoomSeller::class,
            parentColumns = ["id"],
            childColumns = ["seller_id"],
        )
    ], indices = [Index(value = ["seller_id", "language"])]
)
data class RoomSellerInquiryLanguages(
    @ColumnInfo(name = "seller_id") val sellerId: Long,
    val language: String
)
