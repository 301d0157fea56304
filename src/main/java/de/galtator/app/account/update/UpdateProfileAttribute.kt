/*
 * Lists the editable profile fields, each carrying a string `value`; the view model switches on
 * these constants to pick labels and icons.
 */
package de.galtator.app.account.update

enum class UpdateProfileAttribute(val value: String) {
    COMPANY("firma"),
    VAT_NUMBER("vat_number"),
    WEBSITE("website"),
    SALUTATION("anrede"),
    FIRSTNAME("vorname"),
    LASTNAME("nachname"),
    EMAIL("email"),
    PHONE("telefon"),
    STREET("strasse_1"),
    POSTALCODE("plz"),
    CITY("ort"),
    COUNTRY("land"),
    MOBIL("mobil")
}
