/*
 * Carries a seller's profile, including nested location and contact data, in a form
 * kotlinx.serialization can encode and decode.
 */
package de.galtator.network.api.model.sellerprofile

import kotlinx.serialization.Serializable

/**
 * Because hasTrustSeal, location and contact have no defaults and are non-nullable, decoding fails
 * when any of them is missing or null.
 */
@Serializable
data class SellerProfileNetwork (

  val companyName       : String?,
  val description       : String?,
  val videoUrl          : String?,
  val hasTrustSeal      : Boolean,
  val totalListings     : Int?,
  val location          : SellerProfileLocationNetwork,
  val logoUrl           : String?,
  val contact           : SellerProfileContactNetwork,
  val imprint           : String?

)
