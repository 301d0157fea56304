/*
 * Wraps one nullable email for passing between Android components. writeString and readString
 * carry null through the parcel, so no non-null assertion is needed when reading.
 */
package de.galtator.app.start.domain

import android.os.Parcel
import android.os.Parcelable

class LegalInfo(
    val email: String?,
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(email)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        const val FALLBACK_EMAIL = "info@company.example"

        @JvmField
        val CREATOR: Parcelable.Creator<LegalInfo> = object : Parcelable.Creator<LegalInfo> {
            override fun createFromParcel(parcel: Parcel): LegalInfo {
                return LegalInfo(parcel)
            }

            override fun newArray(size: Int): Array<LegalInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
