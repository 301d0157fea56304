/*
 * Holds a user profile decoded with kotlinx.serialization and copies it into a DataUserProfile for
 * the data store.
 */
package de.galtator.network.api.model.user

import de.galtator.common.ProductType
import kotlinx.serialization.Serializable

/**
 * A profile whose JSON lacks changelog decodes with an empty list.
 */
@Serializable
data class NetworkUserProfile(
  val customerNumber: Long,
  val individual: Boolean,
  val productType: ProductType,
  val companyContactPerson: String?,
  val logoUrl: String?,
  val company: NetworkCompanyProfile,
  val permissions: List<String>,
  val changelog: List<String> = emptyList()
) {
  /**
   * Every field except permissions is carried into the copy.
   */
  fun toDataStoreUserProfile(): DataUserProfile = DataUserProfile(
    customerNumber = customerNumber,
    individual = individual,
    productType = productType,
    companyContactPerson = companyContactPerson,
    logoUrl = logoUrl,
    company = company,
    changelog = changelog
  )
}
