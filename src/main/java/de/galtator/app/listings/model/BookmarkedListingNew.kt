/*
 * Holds a bookmark entry (id, an optional listing and the time it was added) and carries it across
 * an Android Parcel. writeToParcel writes the id, a 0/1 flag for whether a listing is present, the
 * listing itself when present, then addedAt. CREATOR reads the same fields in the same order, so
 * any change to one side must be mirrored on the other.
 */
package de.galtator.app.listings.model

import android.os.Parcel
import android.os.Parcelable

class BookmarkedListingNew(
    var id: Long = 0,
    var listing: Listing? = null,
    var addedAt: Long = 0,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        // Inside apply, this is the listing; in the else branch it is smart-cast to non-null, so
        // the bare writeToParcel call is the listing writing itself into the same parcel, not a
        // recursive call on the bookmark.
        listing.apply {
            if (this == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                writeToParcel(dest, flags)
            }
        }
        dest.writeLong(addedAt)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BookmarkedListingNew> {
            override fun createFromParcel(parcel: Parcel): BookmarkedListingNew {
                return BookmarkedListingNew(
                    parcel.readLong(),
                    if (parcel.readInt() == 0) null else Listing.CREATOR.createFromParcel(parcel),
                    parcel.readLong()
                )
            }

            override fun newArray(size: Int): Array<BookmarkedListingNew?> {
                return arrayOfNulls(size)
            }
        }
    }
}
