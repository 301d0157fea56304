/*
 * Holds a serializable user profile whose nested company contact details isFilled checks for
 * completeness.
 */
package de.galtator.network.api.model.user

import de.galtator.common.ProductType
import kotlinx.serialization.Serializable

@Serializable
data class DataUserProfile(
	val customerNumber: Long,
	val individual: Boolean,
	val productType: ProductType = ProductType.UNKNOWN,
	val companyContactPerson: String?,
	val logoUrl: String?,
	val company: NetworkCompanyProfile,
	val changelog: List<String> = emptyList()
) {
	fun isFilled(): Boolean {
		// Null, empty or whitespace-only values count as missing, so any single such field makes
		// the result false.
		return !company.salutation.isNullOrBlank()
			&& !company.firstname.isNullOrBlank()
			&& !company.lastname.isNullOrBlank()
			&& !company.companyName.isNullOrBlank()
			&& !company.phone.isNullOrBlank()
	}
}
