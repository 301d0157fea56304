/*
 * Holds contact and branding strings plus a list of sponsor image strings, and lets them be passed
 * between Android components as a Parcelable. Each constructor parameter defaults to a constant
 * from the companion object, and the sponsor list defaults to empty. writeToParcel writes the five
 * strings and then the list, and the Parcel constructor reads them back in exactly that order, so
 * the two must always change together.
 */
package de.galtator.app.start.domain

import android.os.Parcel
import android.os.Parcelable

data class Info(
    val email: String = FallbackEmail,
    val supportEmail: String = FallbackSupportMail,
    val supportPhone: String = FallbackSupportPhone,
    val brandName: String = FallbackBrandName,
    val sponsorsLink: String = FallbackSponsorsLink,
    val sponsorsImages: List<String> = emptyList(),
) : Parcelable {

    /**
     * Fields are read positionally, so a reordered write would silently swap values; the !! turns
     * a null read into an exception rather than a null property.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.createStringArrayList()!!,
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(email)
        parcel.writeString(supportEmail)
        parcel.writeString(supportPhone)
        parcel.writeString(brandName)
        parcel.writeString(sponsorsLink)
        parcel.writeStringList(sponsorsImages)
    }

    override fun describeContents(): Int = 0

    companion object {
        /**
         * Constructor defaults; email and support mail share the same value.
         */
        const val FallbackEmail: String = "info@company.example"
        const val FallbackSupportMail: String = "info@company.example"
        const val FallbackSupportPhone: String = "+49 000 000 00 00"
        const val FallbackBrandName: String = "ExampleBrand"
        const val FallbackSponsorsLink: String = "https://company.example/sponsoring/"

        @JvmField
        val CREATOR: Parcelable.Creator<Info> = object : Parcelable.Creator<Info> {
            override fun createFromParcel(parcel: Parcel): Info {
                return Info(parcel)
            }

            override fun newArray(size: Int): Array<Info?> {
                return arrayOfNulls(size)
            }
        }
    }
}
