/*
 * Seller contact person; every field is nullable, with no defaults.
 */
package de.galtator.sellerprofile.model

data class SellerProfileContact(
    val salutation: String?,
    val firstName: String?,
    val lastName: String?,
    val phoneNumber: String?,
)
