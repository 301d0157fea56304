/*
 * Describes one inquiry message as Moshi reads it from JSON and converts it into the domain
 * Message. Most fields are copied unchanged. The nested rating object is flattened: its star
 * counts move into a string-keyed map, and its other fields become top-level Message properties.
 */
package de.galtator.app.inquiry

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.galtator.app.inquiry.domain.Message
import de.galtator.app.inquiry.network.NetworkMessageRating

/**
 * With generateAdapter, Moshi uses a code-generated adapter, so non-null properties such as name,
 * email or seals must be present in the JSON or parsing fails.
 */
@JsonClass(generateAdapter = true)
data class NetworkMessage(
    @Json(name = "adId") val adId: Long,
    @Json(name = "adActive") val adActive: Boolean,
    @Json(name = "name") val name: String,
    @Json(name = "company") val company: String?,
    @Json(name = "phoneNumber") val phoneNumber: String?,
    @Json(name = "country") val country: String?,
    @Json(name = "countryCode") val countryCode: String?,
    @Json(name = "hostname") val hostname: String,
    @Json(name = "language") val language: String,
    @Json(name = "address") val address: String?,
    @Json(name = "place") val place: String,
    @Json(name = "email") val email: String,
    @Json(name = "unixtime") val unixTime: Long,
    @Json(name = "title") val title: String,
    @Json(name = "message") val message: String,
    @Json(name = "answerPending") val answerPending: Boolean,
    @Json(name = "seals") val seals: List<String>,
    @Json(name = "rating") val messageRating: NetworkMessageRating
) {
    fun asDomainModel(): Message {
        // The map stays empty when the rating has no star block, so consumers must handle missing
        // keys rather than zero counts.
        var ratingStars: MutableMap<String, Int> = mutableMapOf()

        messageRating.ratingStars?.let { stars ->
            ratingStars["numberFullStars"] = stars.numberFullStars
            ratingStars["numberHalfStars"] = stars.numberHalfStars
            ratingStars["numberEmptyStars"] = stars.numberEmptyStars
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
            answerPending = answerPending,
            seals = seals,
            inquiryQuality = messageRating.inquiryQuality,
            inquiryStars = ratingStars,
            inquiryFocus = messageRating.inquiryFocus,
            categoryFocus = messageRating.categoryFocus,
            customerType = messageRating.customerType,
            intention = messageRating.intention
        )
    }
}
