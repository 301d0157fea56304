/*
 * Pairs a listing id with a private long date value, both defaulting to zero, and parcels them as
 * two longs.
 */
package de.galtator.app.listings.model

import android.os.Parcel
import android.os.Parcelable

data class ListingInquirySentNew(
        var listingId: Long = 0L,
        private var dateDB: Long = 0L
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(listingId)
        dest.writeLong(dateDB)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<ListingInquirySentNew> = object : Parcelable.Creator<ListingInquirySentNew> {
            // The arguments are positional, so the first long read becomes listingId and the
            // second dateDB, matching the write order in writeToParcel.
            override fun createFromParcel(source: Parcel) =
                    ListingInquirySentNew(source.readLong(), source.readLong())

            override fun newArray(size: Int) =
                    arrayOfNulls<ListingInquirySentNew>(size)
        }
    }
}
