/*
 * Holds a listing's contact person with first name, last name and a map of salutations keyed by
 * language, and converts it to the database model or through an Android Parcel. The salutation map
 * is parcelled as its size followed by key/value pairs. CREATOR reads it back in the same order
 * into an insertion-ordered map.
 */
package de.galtator.app.listings.model

import android.os.Parcel
import android.os.Parcelable
import de.galtator.api.model.listing.DbListingContactPerson
import de.galtator.network.api.model.listing.NetworkListingContactPerson

data class ListingContactPersonNew(
    var firstName: String? = null,
    var lastName: String? = null,
    var salutation: Map<String, String> = mapOf()
) : Parcelable {

    /**
     * Needs both a last name and a salutation for the given language, e.g. {"en" to "Mr"} with
     * lastName "Smith" gives "Mr Smith"; if either is missing the result is an empty string, never
     * null.
     */
    fun getSalutation(language: String): String {
        return if (lastName != null && salutation[language] != null) {
            "${salutation[language]} $lastName"
        } else {
            ""
        }
    }

    fun toDbListingContactPerson(): DbListingContactPerson {
        return DbListingContactPerson(
            firstName = firstName,
            lastName = lastName,
            salutation = salutation
        )
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The size is written first so the reader knows how many key/value pairs follow; an empty map
     * writes just 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(firstName)
        dest.writeString(lastName)
        dest.writeInt(salutation.size)
        salutation.forEach {
            dest.writeString(it.key)
            dest.writeString(it.value)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ListingContactPersonNew> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): ListingContactPersonNew {
                val firstName = parcel.readString()
                val lastName = parcel.readString()
                val size = parcel.readInt()
                // LinkedHashMap keeps the pairs in the order they were written; the later cast to
                // Map<String, String> does not check whether readString returned null.
                val salutation = LinkedHashMap<String?, String?>(size)
                repeat(size) {
                    salutation[parcel.readString()] = parcel.readString()
                }
                return ListingContactPersonNew(firstName, lastName, salutation as Map<String, String>)
            }

            override fun newArray(size: Int): Array<ListingContactPersonNew?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Maps the network contact person field by field, passing the salutation map through as
         * is.
         */
        fun NetworkListingContactPerson.toListingContactPersonNew(): ListingContactPersonNew {
            return ListingContactPersonNew(
                firstName = this.firstName,
                lastName = this.lastName,
                salutation = this.salutation
            )
        }
    }
}
