/*
 * Holds one name/value property of a listing and converts it from the database and network types,
 * back to DbListingProperty, and through Parcels. Both fields travel through the Parcel as
 * nullable strings in the same order, name then value.
 */
package de.galtator.app.listings.model

import android.os.Parcel
import android.os.Parcelable
import de.galtator.api.model.listing.DbListingProperty
import de.galtator.network.api.model.listing.NetworkListingProperty

data class ListingPropertyNew(
    var name: String? = null,
    var value: String? = null
): Parcelable {
    constructor(property: DbListingProperty) :
            this(property.name, property.value)

    fun toDbListingProperties(): DbListingProperty {
        // A missing name or value is handed to the database type as an empty string, never as
        // null.
        return DbListingProperty(name ?: "", value ?: "")
    }

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            this?.writeString(name)
            this?.writeString(value)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ListingPropertyNew> = object : Parcelable.Creator<ListingPropertyNew> {

            // The read order must match writeToParcel, name first; otherwise the two values swap.
            override fun createFromParcel(parcel: Parcel) = ListingPropertyNew(
                parcel.readString(),
                parcel.readString()
            )

            override fun newArray(size: Int): Array<ListingPropertyNew?> {
                return arrayOfNulls(size)
            }
        }

        fun NetworkListingProperty.asDomainModel(): ListingPropertyNew {
            return ListingPropertyNew(name, value)
        }
    }

}
