/*
 * Carries seller, buyer and offer counts as a Parcelable. writeToParcel writes the three ints in
 * field order, and CREATOR reads them back in that same order.
 */
package de.galtator.app.start.domain

import android.os.Parcel
import android.os.Parcelable

data class Statistics(
    val sellerCount: Int,
    val buyerCount: Int,
    val offerCount: Int
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(sellerCount)
        parcel.writeInt(buyerCount)
        parcel.writeInt(offerCount)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Statistics> {
            override fun createFromParcel(parcel: Parcel): Statistics {
                // Arguments bind by position, so reordering these reads would swap counts without
                // any error.
                return Statistics(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<Statistics?> {
                return arrayOfNulls(size)
            }
        }
    }
}
