/*
 * Carries a listing id, an optional Listing and an added-at time across Android Parcels.
 * writeToParcel writes the id, a 0/1 presence flag, the listing's own data only when present, then
 * addedAt. CREATOR reads the same fields in the same order, so the two must change together.
 */
package de.galtator.app.listings.model

import android.os.Parcel
import android.os.Parcelable

class RecentlyViewedListingNew(var id: Long = 0,
                               var listing: Listing? = null,
                               var addedAt: Long = 0L) : Parcelable
{
    companion object
    {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RecentlyViewedListingNew>
        {
            override fun createFromParcel(parcel: Parcel): RecentlyViewedListingNew
            {
                return RecentlyViewedListingNew(parcel.readLong(),
                                                if (parcel.readInt() == 0) null else Listing.CREATOR.createFromParcel(parcel),
                                                parcel.readLong())
            }

            override fun newArray(size: Int): Array<RecentlyViewedListingNew?>
            {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int
    {
        return 0
    }

    override fun writeToParcel(dest: Parcel,
                               flags: Int)
    {
        dest.apply {
                      writeLong(id)
                      if (listing == null)
                      {
                          writeInt(0)
                      }
                      else
                      {
                          writeInt(1)
                          // The `!!` rests on the null check just above.
                          listing!!.writeToParcel(dest, flags)
                      }
                      writeLong(addedAt)
                  }
    }
}
