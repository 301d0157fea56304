/*
 * Decodes a verification reply, mapping the JSON key verified onto isVerified.
 */
package de.galtator.network.api.model.user

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NetworkVerifiedResponse(
  @SerialName("verified")
  val isVerified: Boolean
)
