/*
 * Lists user profile fields as enum constants, each paired with a fixed string held in its string
 * property.
 */
package de.galtator.app.account.login

enum class UserProfilePreferences(val string: String) {
    /**
     * This string uses a hyphen, so unlike every other entry it differs from the constant's name.
     */
    CUSTOMER_NUMBER("CUSTOMER-NUMBER"),
    INDIVIDUAL("INDIVIDUAL"),
    CLIENT_TYPE("CLIENT_TYPE"),
    COMPANY_NAME("COMPANY_NAME"),
    COMPANY_EMAIL("COMPANY_EMAIL"),
    COMPANY_POSTAL_CODE("COMPANY_POSTAL_CODE"),
    COMPANY_CITY("COMPANY_CITY"),
    COMPANY_PHONE("COMPANY_PHONE"),
    COMPANY_CONTACT_PERSON("COMPANY_CONTACT_PERSON"),
    LOGO_URL("LOGO_URL")
}
