/*
 * Enums whose constant names are sent as a phone tracking request's location and number type.
 */
package de.galtator.app.tracking

object TrackingInterestConstants {

    enum class NumberType {
        FIXED_LINE,
        MOBILE,
        FAX,
        WHATSAPP
    }

    enum class Location {
        UNKNOWN,
        DEALER_DETAIL,
        LISTING_DETAIL,
        SEARCH_RESULTS,
        TRUSTSEAL_CERT
    }
}
