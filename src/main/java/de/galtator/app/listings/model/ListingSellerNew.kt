/*
 * Holds a seller's contact and address data for a listing, copies it into a RealmListingSeller for
 * storage, and sends it between Android components through a Parcel. writeToParcel and
 * Creator.createFromParcel handle the fields in one fixed order, so a field added, removed or
 * moved in one must change the same way in the other. addressText and inquiryLanguage are worked
 * out again on each read from the current field values.
 */
package de.galtator.app.listings.model

import android.os.Parcel
import android.os.Parcelable
import io.realm.kotlin.ext.realmListOf
import java.util.Locale

data class ListingSellerNew(
    var id: Long = 0,
    var companyName: String? = null,
    var phoneNumber: String? = null,
    var phoneType: String? = null,
    var isCertifiedDealer: Boolean = false,
    var faxNumber: String? = null,
    var email: String? = null,
    var countryName: String? = null,
    var countryIso: String? = null,
    var inquiryLanguages: List<String> = emptyList(),
    var zipCode: String? = null,
    var city: String? = null,
    var street: String? = null,
    var houseNumber: String? = null,
    var addressAdditional: String? = null,
    var contact: ListingContactPersonNew? = null,
    var logo: String? = null,
    var isDating: Boolean = false,
    var isDunning: Boolean = false
) : Parcelable {
    /**
     * Builds a new RealmListingSeller field by field; phoneType has no counterpart here, so it is
     * not carried into the Realm object.
     */
    fun asDomainObject(): RealmListingSeller = RealmListingSeller().also {
        it.id = id
        it.companyName = companyName
        it.phoneNumber = phoneNumber
        it.certifiedDealer = isCertifiedDealer
        it.faxNumber = faxNumber
        it.email = email
        it.countryName = countryName
        it.countryIso = countryIso
        // Copies the languages into a freshly created Realm list rather than assigning the Kotlin
        // list; an empty list gives an empty Realm list.
        it.inquiryLanguages = realmListOf<String>().also { list -> list.addAll(inquiryLanguages) }
        it.zipCode = zipCode
        it.city = city
        it.street = street
        it.houseNumber = houseNumber
        it.addressAdditional = addressAdditional
        // A null contact stays null; otherwise the contact is converted by its own asDomainObject.
        it.contact = contact?.asDomainObject()
        it.logo = logo
        it.dating = isDating
        it.dunning = isDunning
    }

    /**
     * Puts the street on its own first line only when it is set; for example street "Hauptstr.",
     * zipCode "10115", city "Berlin", countryIso "DE" and countryName "Germany" give
     * "Hauptstr.\n10115 Berlin\nDE Germany", and without a street that first line is dropped.
     */
    val addressText: String
        get() = if (street != null) {
            "$street\n$zipCode $city\n$countryIso $countryName"
        } else {
            "$zipCode $city\n$countryIso $countryName"
        }

    /**
     * Picks the language for inquiries: the device language if the seller lists it, else German
     * for a German device and a seller in DE, AT or CH, else English; e.g. device "de", languages
     * ["en"] and countryIso "CH" give "de", while device "fr" with the same seller gives "en".
     */
    val inquiryLanguage: String
        get() {
            val appLang = Locale.getDefault().language
            val listingLangs = inquiryLanguages
            // Lowercased so both "DE" and "de" from the data match the checks below; a null
            // countryIso never matches them.
            val listingIso = countryIso?.lowercase(Locale.getDefault())

            // Versuche Application language als Inquiry language zu verwenden
            if (listingLangs.any { appLang == it }) {
                return appLang
            }

            // Nutze Deutsch als Standard, falls App in Deutsch genutzt wird und Nutzer aus Deutschland, Österreich oder der Schweiz kommt
            return if (appLang == "de" && (listingIso == "de" || listingIso == "at" || listingIso == "ch")) {
                appLang
            } else {
                // Nutze Englisch als Fallback
                "en"
            }
        }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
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
        // An int flag of 0 or 1 comes before the contact so the reader knows whether a nested
        // contact payload follows.
        if (contact == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The contact writes its fields inline into the same parcel, so createFromParcel must
            // pass that parcel to ListingContactPersonNew.CREATOR at exactly this position.
            contact!!.writeToParcel(dest, flags)
        }
        dest.writeString(logo)
        dest.writeInt(if (isDating) 1 else 0)
        dest.writeInt(if (isDunning) 1 else 0)
    }

    class Creator : Parcelable.Creator<ListingSellerNew> {
        override fun createFromParcel(parcel: Parcel): ListingSellerNew {
            // Reads in exactly the order writeToParcel wrote, and each boolean comes back from an
            // int where any non-zero value means true.
            return ListingSellerNew(
                id = parcel.readLong(),
                companyName = parcel.readString(),
                phoneNumber = parcel.readString(),
                phoneType = parcel.readString(),
                isCertifiedDealer = parcel.readInt() != 0,
                faxNumber = parcel.readString(),
                email = parcel.readString(),
                countryName = parcel.readString(),
                countryIso = parcel.readString(),
                inquiryLanguages = parcel.createStringArrayList()!!,
                zipCode = parcel.readString(),
                city = parcel.readString(),
                street = parcel.readString(),
                houseNumber = parcel.readString(),
                addressAdditional = parcel.readString(),
                contact = if (parcel.readInt() == 0) null else ListingContactPersonNew.CREATOR.createFromParcel(
                    parcel
                ),
                logo = parcel.readString(),
                isDating = parcel.readInt() != 0,
                isDunning = parcel.readInt() != 0
            )
        }

        override fun newArray(i: Int): Array<ListingSellerNew?> {
            return arrayOfNulls(i)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where the Android Parcelable
         * mechanism looks for the creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ListingSellerNew> = Creator()
    }
}
