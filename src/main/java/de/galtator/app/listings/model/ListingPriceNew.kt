/*
 * Holds a listing price in app form and copies it to and from DbListingPrice, NetworkListingPrice
 * and Android Parcels. Each mapping passes all eight fields by position in primary-constructor
 * order, so reordering a field there means updating every mapping. Parcel writing and reading must
 * follow the same field order, and nullable primitives get an int presence flag before them.
 */
package de.galtator.app.listings.model

import android.os.Parcel
import android.os.Parcelable
import de.galtator.api.model.listing.DbListingPrice
import de.galtator.app.utils.extensions.formatAsPrice
import de.galtator.network.api.model.listing.NetworkListingPrice

data class ListingPriceNew(
    var price: Float? = null,
    var formattedPrice: String? = null,
    var addition: String = "",
    var secondAddition: String = "",
    var fixedPrice: Boolean? = null,
    var incoterms: String? = null,
    var isGross: Boolean = false,
    var currency: String? = null
): Parcelable {

    constructor(listingPrice: DbListingPrice) :
            this(listingPrice.price, listingPrice.formattedPrice, listingPrice.addition,
                listingPrice.secondAddition, listingPrice.fixedPrice, listingPrice.incoterms,
                listingPrice.isGross, listingPrice.currency)

    /**
     * Any non-null formattedPrice is returned as is, even an empty one; only a null formattedPrice
     * falls back to formatting locally.
     */
    fun getPriceFormatted(): String {
        return formattedPrice ?: _getPriceFormatted()
    }

    /**
     * Yields an empty string unless both price and currency are non-null; for example, price 1500f
     * becomes 1500.0 and goes to formatAsPrice with the currency.
     */
    private fun _getPriceFormatted(): String {
        return price?.toDouble()?.let { priceDouble ->
            return currency?.let { currency ->
                priceDouble.formatAsPrice(currency)
            } ?: ""
        } ?: ""
    }

    fun toDbListingPrice(): DbListingPrice {
        return DbListingPrice(
            price, formattedPrice, addition, secondAddition, fixedPrice,incoterms, isGross, currency
        )
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // A nullable Float cannot be written directly, so 0 marks null, and 1 marks a value
            // that follows it.
            if (price == null) {
                this?.writeInt(0)
            } else {
                this?.writeInt(1)
                this?.writeFloat(price!!)
            }
            this?.writeString(formattedPrice)
            this?.writeString(addition)
            this?.writeString(secondAddition)

            // Three states are encoded: 0 for null, or 1 followed by 1 for true or 0 for false.
            if (fixedPrice == null) {
                this?.writeInt(0)
            } else {
                this?.writeInt(1)
                this?.writeInt(if (fixedPrice!!) 1 else 0)
            }

            this?.writeString(incoterms)
            this?.writeInt(if (isGross) 1 else 0)
            this?.writeString(currency)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ListingPriceNew> = object : Parcelable.Creator<ListingPriceNew> {
            // Values are read in the exact order writeToParcel wrote them; addition and
            // secondAddition use !! because those fields are non-null and never written as null.
            override fun createFromParcel(parcel: Parcel) = ListingPriceNew(
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString()
            )

            override fun newArray(size: Int): Array<ListingPriceNew?> {
                return arrayOfNulls(size)
            }
        }

        fun NetworkListingPrice.toListingPriceNew(): ListingPriceNew {
            return ListingPriceNew(price, formattedPrice, addition, secondAddition, fixedPrice, incoterms, isGross, currency)
        }
    }
}
