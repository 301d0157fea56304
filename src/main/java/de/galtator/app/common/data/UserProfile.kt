/*
 * Holds a user's account data together with its company contact. The companion's extension maps it
 * from the network model, and a check reports whether the required contact fields are set.
 */
package de.galtator.app.common.data

import de.galtator.app.common.data.CompanyProfile.Companion.toCompanyProfile
import de.galtator.common.ProductType
import de.galtator.network.api.model.user.DataUserProfile

data class UserProfile(
	val customerNumber: Long,
	val individual: Boolean,
	val productType: ProductType,
	val companyContactPerson: String?,
	val logoUrl: String?,
	val company: CompanyProfile,
	val changelog: List<String> = listOf(),
) {

	fun isFilled(): Boolean {
		// Null counts the same as blank, and street, city, email and the other fields are not
		// checked.
		if (
			company.salutation.isNullOrBlank()
			|| company.firstname.isNullOrBlank()
			|| company.lastname.isNullOrBlank()
			|| company.companyName.isNullOrBlank()
			|| company.phone.isNullOrBlank()
		) {
			return false
		}
		else return true
	}

	companion object {
		/**
		 * The nested company goes through CompanyProfile's own mapping, and all other fields are
		 * copied unchanged.
		 */
		fun DataUserProfile.toUserProfile(): UserProfile =
			UserProfile(
				customerNumber = customerNumber,
				individual = individual,
				productType = productType,
				companyContactPerson = companyContactPerson,
				logoUrl = logoUrl,
				company = company.toCompanyProfile(),
				changelog = changelog
			)
	}
}
