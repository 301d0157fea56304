/*
 * Kotlinx-serializable value record whose salutation, name and phone fields may each be null.
 */
package de.galtator.network.api.model.sellerprofile

import kotlinx.serialization.Serializable

@Serializable
data class SellerProfileContactNetwork(
	val salutation: String?,
	val firstName: String?,
	val lastName: String?,
	val phoneNumber: String?,
)
