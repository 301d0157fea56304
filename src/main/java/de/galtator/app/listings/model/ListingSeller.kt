/*
 * Holds a listing's seller data and converts it between the database entity, the network dealer
 * model and Android parcels. Instances are built from a DbListingSeller through the secondary
 * constructor or from a NetworkDealer through asDomainModel, and are turned back into a database
 * entity by toDbListingSeller. For passing between components, writeToParcel and
 * Creator.createFromParcel must handle the fields in exactly the same order. getAddressText and
 * getInquiryLanguage derive display and inquiry values from the stored fields.
 */
package de.galtator.app.listings.model

import android.os.Parcel
import android.os.Parcelable
import de.galtator.api.model.listing.DbListingSeller
import de.galtator.app.listings.model.ListingContactPersonNew.Companion.toListingContactPersonNew
import de.galtator.network.api.model.NetworkDealer
import java.util.Locale

/**
 * Every property has a default value, so an instance can be created with no arguments and then
 * filled in through the mutable properties.
 */
data class ListingSeller(
    var id: Long = 0,
    var customerNumber: Long = 0,
    var companyName: String? = null,
    var phoneNumber: String? = null,
    var phoneType: String? = null,
    var isCertifiedDealer: Boolean = false,
    var faxNumber: String? = null,
    var email: String? = null,
    var countryName: String? = null,
    var countryIso: String? = null,
    var inquiryLanguages: List<String> = listOf(),
    var zipCode: String? = null,
    var city: String? = null,
    var street: String? = null,
    var houseNumber: String? = null,
    var addressAdditional: String? = null,
    var contact: ListingContactPersonNew? = null,
    var logo: String? = null,
    var isDating: Boolean = false,
    var isDunning: Boolean = false,
    var whatsappContactPossible: Boolean = false,
    var hasPermissionPublishDealerProfile: Boolean = false,
    var onlineListingsCount: Int? = null,
) : Parcelable {

    /**
     * A contact object is always built here, even when seller.contact is null; in that case it
     * gets null names and an empty salutation map.
     */
    constructor(seller: DbListingSeller) : this(
        seller.id,
        seller.customerNumber,
        seller.companyName,
        seller.phoneNumber,
        seller.phoneType,
        seller.isCertifiedDealer,
        seller.faxNumber,
        seller.email,
        seller.countryName,
        seller.countryIso,
        seller.inquiryLanguages,
        seller.zipCode,
        seller.city,
        seller.street,
        seller.houseNumber,
        seller.addressAdditional,
        ListingContactPersonNew(seller.contact?.firstName, seller.contact?.lastName, seller.contact?.salutation ?: emptyMap()),
        seller.logo,
        seller.isDating,
        seller.isDunning,
        seller.whatsappContactPossible,
        seller.hasPermissionPublishDealerProfile,
        seller.onlineListingsCount
    )

    /**
     * Builds three lines: street, then zip and city, then country ISO and country name, with
     * missing parts becoming empty strings. trim only removes outer whitespace. For example, with
     * only city "Berlin" set, "\n Berlin\n " becomes "Berlin". Blank inner lines remain when outer
     * parts are present.
     */
    fun getAddressText(): String = String.format("%s\n%s %s\n%s %s",
        street.orEmpty(),
        zipCode.orEmpty(),
        city.orEmpty(),
        countryIso.orEmpty(),
        countryName.orEmpty()
    ).trim()

    // Uses the device language if the seller accepts it, German for German-speaking
    // sellers in DE/AT/CH, otherwise English.
    fun getInquiryLanguage(): String {
        val deviceLanguage = Locale.getDefault().language
        // The country code is lowercased so that values such as "AT" match the lowercase codes
        // checked below.
        val deviceCountryIso = countryIso?.lowercase(Locale.getDefault())

        if (inquiryLanguages.isNotEmpty()) {
            inquiryLanguages.forEach {
                // Returns the first seller language that exactly equals the device language code.
                // For example, "fr" matches "fr" but not "FR".
                if (deviceLanguage == it) return deviceLanguage
            }
        }

        // Worked case: a device language of "de" with a countryIso of "AT" gives "de". A device
        // language of "it" that the seller does not accept gives "en", whatever the country.
        return if (deviceLanguage == "de" && (deviceCountryIso == "de" || deviceCountryIso == "at" || deviceCountryIso == "ch")) {
            "de"
        } else {
            "en"
        }
    }

    /**
     * A null contact stays null in the entity; otherwise it is converted through
     * toDbListingContactPerson.
     */
    fun toDbListingSeller() = DbListingSeller(
        id,
        customerNumber,
        companyName,
        phoneNumber,
        phoneType,
        isCertifiedDealer,
        faxNumber,
        email,
        countryName,
        countryIso,
        inquiryLanguages,
        zipCode,
        city,
        street,
        houseNumber,
        addressAdditional,
        contact?.toDbListingContactPerson(),
        logo,
        isDating,
        isDunning,
        whatsappContactPossible,
        hasPermissionPublishDealerProfile,
        onlineListingsCount
    )

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Booleans are written as 1 or 0. The nullable contact and onlineListingsCount are each
     * preceded by a presence flag, and createFromParcel relies on this exact sequence.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeLong(customerNumber)
        dest.writeString(companyName)
        dest.writeString(phoneNumber)
        dest.writeString(phoneType)
        dest.writeInt(if (isCertifiedDealer) 1 else 0)
        dest.writeString(faxNumber)
        dest.writeString(email)
        dest.writeString(countryName)
        dest.writeString(countryIso)
        dest.writeStringList(inquiryLanguages)
        dest.writeString(zipCode)
        dest.writeString(city)
        dest.writeString(street)
        dest.writeString(houseNumber)
        dest.writeString(addressAdditional)
        // The contact's fields are written inline after the flag, so the reader must call
        // ListingContactPersonNew.CREATOR directly at the same position.
        if (contact == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            contact?.writeToParcel(dest, flags)
        }
        dest.writeString(logo)
        dest.writeInt(if (isDating) 1 else 0)
        dest.writeInt(if (isDunning) 1 else 0)
        dest.writeInt(if (whatsappContactPossible) 1 else 0)
        dest.writeInt(if (hasPermissionPublishDealerProfile) 1 else 0)
        // For example, a count of 5 writes 1 followed by 5, while null writes only 0.
        if (onlineListingsCount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(onlineListingsCount!!)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ListingSeller> = Creator()

        /**
         * Missing network booleans default to false and missing languages default to an empty
         * list, so the nullable network fields fit the non-null domain defaults.
         */
        fun NetworkDealer.asDomainModel(): ListingSeller {
            return ListingSeller(
                this.id,
                this.customerNumber,
                this.companyName,
                this.phoneNumber,
                this.phoneType,
                this.isCertifiedDealer ?: false,
                this.faxNumber,
                this.email,
                this.countryName,
                this.countryIso,
                this.inquiryLanguages ?: listOf(),
                this.zipCode,
                this.city,
                this.street,
                this.houseNumber,
                this.adressAdditional,
                this.contact.toListingContactPersonNew(),
                this.logo,
                this.isDating ?: false,
                this.isDunning ?: false,
                this.whatsappContactPossible ?: false,
                this.hasPermissionPublishDealerProfile,
                this.onlineListingsCount
            )
        }
    }

    class Creator : Parcelable.Creator<ListingSeller> {
        override fun createFromParcel(parcel: Parcel): ListingSeller {
            val id = parcel.readLong()
            val customerNumber = parcel.readLong()
            val companyName = parcel.readString()
            val phoneNumber = parcel.readString()
            val phoneType = parcel.readString()
            val isCertifiedDealer = parcel.readInt() != 0
            val faxNumber = parcel.readString()
            val email = parcel.readString()
            val countryName = parcel.readString()
            val countryIso = parcel.readString()
            // The non-null assertion below holds because writeToParcel always writes a non-null
            // list for inquiryLanguages.
            val inquiryLanguages = parcel.createStringArrayList()
            val zipCode = parcel.readString()
            val city = parcel.readString()
            val street = parcel.readString()
            val houseNumber = parcel.readString()
            val addressAdditional = parcel.readString()
            val contact = if (parcel.readInt() == 0) {
                null
            } else {
                ListingContactPersonNew.CREATOR.createFromParcel(parcel)
            }
            val logo = parcel.readString()
            val isDating = parcel.readInt() != 0
            val isDunning = parcel.readInt() != 0
            val whatsappContactPossible = parcel.readInt() != 0
            val hasPermissionPublishDealerProfile = parcel.readInt() != 0
            // Reads the presence flag first and only then the value, mirroring the writer.
            val onlineListingsCount = if (parcel.readInt() != 0) parcel.readInt() else null

            return ListingSeller(
                id, customerNumber, companyName, phoneNumber, phoneType, isCertifiedDealer, faxNumber,
                email, countryName, countryIso, inquiryLanguages!!, zipCode, city, street,
                houseNumber, addressAdditional, contact, logo, isDating, isDunning,
                whatsappContactPossible, hasPermissionPublishDealerProfile, onlineListingsCount
            )
        }

        /**
         * Returns an array of nulls that Android fills when it reads parcelled arrays.
         */
        override fun newArray(size: Int): Array<ListingSeller?> = arrayOfNulls(size)
    }
}
