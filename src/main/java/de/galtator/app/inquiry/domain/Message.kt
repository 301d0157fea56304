/*
 * Holds one inquiry message for the app, built from the network model by toMessage, which flattens
 * the nested rating into plain fields and a star-count map. Message moves between Android
 * components as a Parcelable. writeToParcel and Creator.createFromParcel must handle the fields in
 * exactly the same order and encoding. Each nullable Float is sent as an int marker plus an
 * optional value, and the star map as a count followed by key/value pairs. primaryKey and
 * getDateTime derive list and display values from the stored fields.
 */
package de.galtator.app.inquiry.domain

import android.os.Parcel
import android.os.Parcelable
import de.galtator.network.api.model.inquiry.NetworkMessage
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/**
 * Creator calls this constructor with positional arguments. Reordering parameters of the same
 * type, such as the String fields, would silently swap values after unparceling.
 */
data class Message(
    val adId: Long,
    val adActive: Boolean,
    val name: String,
    val company: String?,
    val phoneNumber: String?,
    val country: String?,
    val countryCode: String?,
    val hostname: String,
    val language: String,
    val address: String?,
    val place: String,
    val email: String,
    val unixTime: Long,
    val title: String,
    val message: String,
    val isAnswerPending: Boolean,
    val seals: List<String>,
    val inquiryQuality: Float?,
    val stars: Map<String, Int>,
    val inquiryFocus: Float?,
    val categoryFocus: Float?,
    val customerType: Float?,
    val intention: Float?,
    val prospectListingUrl: String,
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Message> = Creator()

        fun NetworkMessage.toMessage(): Message {
            val stars = mutableMapOf<String, Int>()
            // When the rating has no star data, stars stays an empty map rather than holding
            // zeros.
            messageRating.ratingStars?.let { ratingStars ->
                stars["numberFullStars"] = ratingStars.numberFullStars
                stars["numberHalfStars"] = ratingStars.numberHalfStars
                stars["numberEmptyStars"] = ratingStars.numberEmptyStars
            }

            return Message(
                adId = adId,
                adActive = adActive,
                name = name,
                company = company,
                phoneNumber = phoneNumber,
                country = country,
                countryCode = countryCode,
                hostname = hostname,
                language = language,
                address = address,
                place = place,
                email = email,
                unixTime = unixTime,
                title = title,
                message = message,
                isAnswerPending = answerPending,
                seals = seals,
                inquiryQuality = messageRating.inquiryQuality,
                stars = stars,
                inquiryFocus = messageRating.inquiryFocus,
                categoryFocus = messageRating.categoryFocus,
                customerType = messageRating.customerType,
                intention = messageRating.intention,
                prospectListingUrl = prospectListingUrl,
            )
        }
    }

    class Creator : Parcelable.Creator<Message> {
        /**
         * Each read consumes the parcel in the order writeToParcel wrote it. For every nullable
         * Float, a marker int of 0 yields null, and any other marker is followed by the float. For
         * example, inquiryQuality 0.75 is read as marker 1 and then 0.75, while null is read as
         * the single 0.
         */
        override fun createFromParcel(source: Parcel) =
            Message(
                source.readLong(),
                source.readInt() != 0,
                source.readString()!!,
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString()!!,
                source.readString()!!,
                source.readString(),
                source.readString()!!,
                source.readString()!!,
                source.readLong(),
                source.readString()!!,
                source.readString()!!,
                source.readInt() != 0,
                source.createStringArrayList()!!,
                if (source.readInt() == 0) null else source.readFloat(),
                LinkedHashMap<String, Int>().apply {
                    // The entry count comes first, then one string key and one int value per
                    // entry. For the three star entries that is the count 3 followed by six
                    // values. LinkedHashMap keeps them in written order.
                    val size = source.readInt()
                    repeat(size) {
                        put(source.readString()!!, source.readInt())
                    }
                },
                if (source.readInt() == 0) null else source.readFloat(),
                if (source.readInt() == 0) null else source.readFloat(),
                if (source.readInt() == 0) null else source.readFloat(),
                if (source.readInt() == 0) null else source.readFloat(),
                source.readString()!!,
            )

        /**
         * Parcelable.Creator requires an array of the given size, returned here with every element
         * null.
         */
        override fun newArray(size: Int) = arrayOfNulls<Message?>(size)
    }

    /**
     * Key of this message in lists: the listing, the time of the inquiry and the sender together.
     */
    val primaryKey: String
        get() = "${adId}_${unixTime}_$email"

    /**
     * unixTime is read as seconds since the epoch. It is rendered in the device's default time
     * zone with the locale's short date-time format, so the text differs between devices.
     */
    fun getDateTime(): String {
        return Instant.ofEpochSecond(unixTime)
            .atZone(ZoneId.systemDefault())
            .format(DateTimeFormatter.ofLocalizedDateTime(FormatStyle.SHORT))
    }

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here defines the wire format. Any field added, removed or moved must be
     * changed in the same spot in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) =
        with(dest) {
            writeLong(adId)
            writeInt(if (adActive) 1 else 0)
            writeString(name)
            writeString(company)
            writeString(phoneNumber)
            writeString(country)
            writeString(countryCode)
            writeString(hostname)
            writeString(language)
            writeString(address)
            writeString(place)
            writeString(email)
            writeLong(unixTime)
            writeString(title)
            writeString(message)
            writeInt(if (isAnswerPending) 1 else 0)
            writeStringList(seals)

            // The marker int tells the reader whether a float follows: 0 means null and nothing
            // more is written, 1 means the value comes next.
            if (inquiryQuality == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeFloat(inquiryQuality)
            }

            // The size is written first so the reader knows how many key/value pairs to consume.
            writeInt(stars.size)
            stars.forEach { (k, v) ->
                writeString(k)
                writeInt(v)
            }

            if (inquiryFocus == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeFloat(inquiryFocus)
            }

            if (categoryFocus == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeFloat(categoryFocus)
            }

            if (customerType == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeFloat(customerType)
            }

            if (intention == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeFloat(intention)
            }

            // This is the last field written, and createFromParcel reads it last as a non-null
            // string.
            writeString(prospectListingUrl)
        }

}
