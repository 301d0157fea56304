/*
 * Holds response texts keyed by language code, and lets them be passed as a Parcelable. Parceling
 * writes a count followed by key/value string pairs, and the Parcel constructor reads them back in
 * that same order.
 */
package de.galtator.app.start.domain

import android.os.Parcel
import android.os.Parcelable

class ResponseTemplate(
    var responseTemplate: Map<String, String> = emptyMap()
) : Parcelable {

    constructor(parcel: Parcel) : this(
        (0 until parcel.readInt()).fold(mutableMapOf<String, String>()) { acc, _ ->
            acc.apply {
                // The key is read before the value because arguments are evaluated left to right;
                // a repeated key keeps its last value.
                put(parcel.readString()!!, parcel.readString()!!)
            }
        }
    )

    // Falls back to the English text when the language has no entry
    fun getResponseTextForLanguage(language: String): String? {
        // Returns null only when neither the language nor "en" has an entry; e.g. {"en" to
        // "Thanks"} with "de" gives "Thanks".
        return responseTemplate[language] ?: responseTemplate["en"]
    }


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(responseTemplate.size)
        for ((key, value) in responseTemplate) {
            parcel.writeString(key)
            parcel.writeString(value)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ResponseTemplate> {
        override fun createFromParcel(parcel: Parcel): ResponseTemplate {
            return ResponseTemplate(parcel)
        }

        override fun newArray(size: Int): Array<ResponseTemplate?> {
            return arrayOfNulls(size)
        }
    }
}
