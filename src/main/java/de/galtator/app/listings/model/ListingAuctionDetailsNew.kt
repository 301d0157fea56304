/*
 * Holds the auction data of a listing, built from the database model, the network model or a
 * Parcel, and turns it back into the database model. The timing checks compare startDate and
 * endDate, taken as epoch seconds, against the current clock. They answer null when the needed
 * date is missing. writeToParcel and CREATOR share one field order, with a 0/1 presence flag
 * before each nullable number, and must change together.
 */
package de.galtator.app.listings.model

import android.os.Parcel
import android.os.Parcelable
import de.galtator.api.model.listing.DbListingAuctionDetails
import de.galtator.app.common.data.ListingAuctionState
import de.galtator.network.api.model.NetworkAuctionDetails

data class ListingAuctionDetailsNew(
    var startDate: Long? = null,
    var endDate: Long? = null,
    var amount: Int? = null,
    var state: String? = null,
    var startPrice: Float? = null,
    var currentPrice: Float? = null
) : Parcelable {

    /**
     * Copies every field one to one from the database record, so a later round trip through
     * toDbListingAuctionDetails gives back the same values.
     */
    constructor(auctionDetails: DbListingAuctionDetails) : this(
        startDate = auctionDetails.startDate,
        endDate = auctionDetails.endDate,
        amount = auctionDetails.amount,
        state = auctionDetails.state,
        startPrice = auctionDetails.startPrice,
        currentPrice = auctionDetails.currentPrice
    )

    /**
     * A null state gives null; otherwise the stored name is passed to ListingAuctionState.valueOf,
     * so it must match one of that type's names exactly.
     */
    fun getState(): ListingAuctionState? {
        return state?.run { return ListingAuctionState.valueOf(this) }
    }

    /**
     * The current time is divided by 1000 to get seconds, e.g. endDate 1000 and a clock of 1001500
     * ms gives 1000 < 1001, so ended is true; an endDate equal to the current second still counts
     * as not ended.
     */
    fun hasAuctionEnded(): Boolean? {
        return endDate?.let { it < System.currentTimeMillis() / 1000 }
    }

    fun hasAuctionStarted(): Boolean? {
        return startDate?.let { it < System.currentTimeMillis() / 1000 }
    }

    /**
     * Returns null as soon as either date is missing; otherwise, with started true and ended false
     * the result is true, and any other pair gives false.
     */
    fun isAuctionRunning(): Boolean? {
        val hasStarted = hasAuctionStarted() ?: return null
        val hasEnded = hasAuctionEnded() ?: return null
        return hasStarted && !hasEnded
    }

    fun toDbListingAuctionDetails(): DbListingAuctionDetails {
        return DbListingAuctionDetails(
            startDate = startDate,
            endDate = endDate,
            amount = amount,
            state = state,
            startPrice = startPrice,
            currentPrice = currentPrice
        )
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each nullable number gets an int flag (0 for null, 1 for present) followed by its value only
     * when present; state is written with writeString, which carries null by itself and so needs
     * no flag.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        startDate.apply {
            if (this == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeLong(startDate!!)
            }
        }
        endDate.apply {
            if (this == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeLong(endDate!!)
            }
        }
        amount.apply {
            if (this == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(amount!!)
            }
        }
        dest.writeString(state)
        startPrice.apply {
            if (this == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeFloat(startPrice!!)
            }
        }
        currentPrice.apply {
            if (this == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeFloat(currentPrice!!)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ListingAuctionDetailsNew> {
            // Arguments are evaluated left to right, so each flag is read just before its value,
            // in exactly the order writeToParcel wrote them.
            override fun createFromParcel(parcel: Parcel): ListingAuctionDetailsNew {
                return ListingAuctionDetailsNew(
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readFloat(),
                    if (parcel.readInt() == 0) null else parcel.readFloat()
                )
            }

            override fun newArray(size: Int): Array<ListingAuctionDetailsNew?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Maps the network auction details field by field; as a member extension of the companion
         * it is reached by importing it or from within the companion's scope.
         */
        fun NetworkAuctionDetails.asDomainModel(): ListingAuctionDetailsNew {
            return ListingAuctionDetailsNew(
                startDate = this.startDate,
                endDate = this.endDate,
                amount = this.amount,
                state = this.state,
                startPrice = this.startPrice,
                currentPrice = this.currentPrice,
            )
        }
    }
}
