/*
 * Holds per-language inquiry texts keyed by language code, and builds a message by putting that
 * language's greeting in front of one randomly chosen text. The four public getters all go through
 * the private greeting helper, then pick a random entry from their own map. Parceling writes the
 * domain, then each map as a count followed by that many key/value entries, in the order greeting,
 * standard, price, callback, WhatsApp. The Parcel constructor reads the same sequence, so both
 * sides must keep this order in step.
 */
package de.galtator.app.start.domain

import android.os.Parcel
import android.os.Parcelable

data class InquiryTemplate(
    val domain: String,
    val greeting: Map<String, String>,
    val inquiryStandardText: Map<String, List<String>>,
    val priceInfoText: Map<String, List<String>>,
    val callbackRequestText: Map<String, List<String>>,
    val inquiryWhatsappText: Map<String, List<String>>,
) : Parcelable {

    /**
     * Appends a blank line after the greeting, e.g. "Hello" becomes "Hello\n\n"; a missing
     * language gives "", so callers can always concatenate.
     */
    private fun getGreetingForLanguage(language: String): String {
        return greeting[language]
            ?.let { "$it\n\n" }
            ?: ""
    }

    /**
     * Results can differ between calls because of random(). With greeting "Hello" and texts ["A",
     * "B"], this returns "Hello\n\nA" or "Hello\n\nB". With no texts for the language, it returns
     * just the greeting, or "" if that is missing too. A list present for a language must be
     * non-empty, since random() throws on an empty list.
     */
    fun getInquiryMessageForLanguage(language: String): String {
        val greetingForLanguage = getGreetingForLanguage(language)
        return inquiryStandardText[language]?.random()?.let { greetingForLanguage + it } ?: greetingForLanguage
    }

    fun getCallbackRequestMessageForLanguage(language: String): String {
        val greetingForLanguage = getGreetingForLanguage(language)
        return callbackRequestText[language]?.random()?.let { greetingForLanguage + it } ?: greetingForLanguage
    }

    fun getPriceInfoMessageForLanguage(language: String): String {
        val greetingForLanguage = getGreetingForLanguage(language)
        return priceInfoText[language]?.random()?.let { greetingForLanguage + it } ?: greetingForLanguage
    }

    fun getWhatsappInquiryMessageForLanguage(language: String): String {
        val greetingForLanguage = getGreetingForLanguage(language)
        return inquiryWhatsappText[language]?.random()?.let { greetingForLanguage + it } ?: greetingForLanguage
    }

    /**
     * For each map, reads an int count and then that many entries into a fresh mutable map via
     * fold. A count of 0 yields an empty map, and a repeated key keeps its last value.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        (0 until parcel.readInt()).fold(mutableMapOf<String, String>()) { acc, _ ->
            acc.apply {
                // Kotlin evaluates arguments left to right, so the key is read before the value,
                // matching the write order.
                put(parcel.readString()!!, parcel.readString()!!)
            }
        },
        (0 until parcel.readInt()).fold(mutableMapOf<String, List<String>>()) { acc, _ ->
            acc.apply {
                // createStringArrayList reads back a list written by writeStringList.
                put(parcel.readString()!!, parcel.createStringArrayList()!!)
            }
        },
        (0 until parcel.readInt()).fold(mutableMapOf<String, List<String>>()) { acc, _ ->
            acc.apply {
                put(
                    parcel.readString()!!,
                    parcel.createStringArrayList()!!
                )
            }
        },
        (0 until parcel.readInt()).fold(mutableMapOf<String, List<String>>()) { acc, _ ->
            acc.apply {
                put(
                    parcel.readString()!!,
                    parcel.createStringArrayList()!!
                )
            }
        },
        (0 until parcel.readInt()).fold(mutableMapOf<String, List<String>>()) { acc, _ ->
            acc.apply {
                put(
                    parcel.readString()!!,
                    parcel.createStringArrayList()!!
                )
            }
        },
    )

    /**
     * The order of sections here must match the constructor's reads exactly.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(domain)

        // The size prefix tells the reader how many key/value pairs follow.
        parcel.writeInt(greeting.size)
        for ((key, value) in greeting) {
            parcel.writeString(key)
            parcel.writeString(value)
        }

        parcel.writeInt(inquiryStandardText.size)
        for ((key, value) in inquiryStandardText) {
            parcel.writeString(key)
            parcel.writeStringList(value)
        }

        parcel.writeInt(priceInfoText.size)
        for ((key, value) in priceInfoText) {
            parcel.writeString(key)
            parcel.writeStringList(value)
        }

        parcel.writeInt(callbackRequestText.size)
        for ((key, value) in callbackRequestText) {
            parcel.writeString(key)
            parcel.writeStringList(value)
        }

        parcel.writeInt(inquiryWhatsappText.size)
        for ((key, value) in inquiryWhatsappText) {
            parcel.writeString(key)
            parcel.writeStringList(value)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR yields the static CREATOR field Android requires.
     */
    companion object CREATOR : Parcelable.Creator<InquiryTemplate> {
        override fun createFromParcel(parcel: Parcel): InquiryTemplate {
            return InquiryTemplate(parcel)
        }

        override fun newArray(size: Int): Array<InquiryTemplate?> {
            return arrayOfNulls(size)
        }
    }
}
