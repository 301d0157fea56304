/*
 * Holds three image strings and moves them between the database model, the network model and
 * Android parcels. The secondary constructor and toDbListingImage copy the fields to and from
 * DbListingImage in the same order, and the companion extension builds an instance from
 * NetworkListingImage.
 */
package de.galtator.app.listings.model

import android.os.Parcel
import android.os.Parcelable
import de.galtator.api.model.listing.DbListingImage
import de.galtator.network.api.model.listing.NetworkListingImage

data class ListingImageNew(
        var nds: String,
        var vga: String,
        var hdv: String
) : Parcelable {

    constructor(listingImage: DbListingImage) :
            this(listingImage.nds, listingImage.vga, listingImage.hdv)

    fun toDbListingImage() =
            DbListingImage(nds, vga, hdv)

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(nds)
        dest.writeString(vga)
        dest.writeString(hdv)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<ListingImageNew> = object : Parcelable.Creator<ListingImageNew> {
            // Reads the strings back in the order writeToParcel wrote them, so swapping either
            // side would mix up nds, vga and hdv.
            override fun createFromParcel(source: Parcel) =
                    ListingImageNew(source.readString()!!, source.readString()!!, source.readString()!!)

            override fun newArray(size: Int) =
                    arrayOfNulls<ListingImageNew>(size)
        }

        fun NetworkListingImage.toListingImageNew() =
                ListingImageNew(nds, vga, hdv)
    }
}
