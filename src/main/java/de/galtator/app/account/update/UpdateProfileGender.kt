/*
 * Maps two exact, case-sensitive salutation strings to genders; fromString returns null otherwise.
 */
package de.galtator.app.account.update

enum class UpdateProfileGender(val value: String) {
    MALE("Herr"),
    FEMALE("Frau");

    companion object {
        fun fromString(value: String): UpdateProfileGender? {
            return entries.find { it.value == value }
        }
    }

}
