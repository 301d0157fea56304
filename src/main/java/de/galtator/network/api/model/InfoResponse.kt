/*
 * Bundles version update, legal info, statistics, templates, sponsors and support contact details
 * into one kotlinx.serialization model that is encoded and decoded as a single object.
 */
package de.galtator.network.api.model

import de.galtator.network.api.model.start.CounterResponse
import de.galtator.network.api.model.start.NetworkLegalInfo
import de.galtator.network.api.model.start.NetworkVersionUpdate
import de.galtator.network.api.model.start.Sponsors
import de.galtator.network.api.model.start.Templates
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Legal info uses the serialized key info, so renaming the property leaves the wire format
 * unchanged.
 */
@Serializable
data class InfoResponse(
  val version: NetworkVersionUpdate,
  @SerialName("info") val legalInfo: NetworkLegalInfo,
  val statistics: CounterResponse,
  val templates: Templates,
  val brandName: String,
  val supportEmail: String,
  val supportPhone: String,
  val sponsors: Sponsors,
)
