/*
 * Supplies the contact fields for a listing inquiry, saves edited fields, and sends the inquiry to
 * the remote listing source. Cached fields are combined with the stored user profile, so the
 * fields flow emits again whenever either store changes. Sending converts the inquiry together
 * with a recaptcha token and turns the remote response into a Result whose success value is null.
 */
package de.galtator.app.common.inquiry.repositories

import de.galtator.app.MachineseekerApplication
import de.galtator.app.common.data.UserProfile
import de.galtator.app.common.inquiry.model.Inquiry
import de.galtator.app.common.inquiry.model.Inquiry.Companion.toInquiryNetwork
import de.galtator.app.common.inquiry.model.InquiryFields
import de.galtator.app.common.inquiry.model.InquiryResponseException
import de.galtator.app.utils.ListingInquiryFieldDataStore
import de.galtator.app.utils.UserProfileDataStore
import de.galtator.network.api.RemoteListingDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first

class ListingInquiryRepository(
    private val listingDataSource: RemoteListingDataSource = MachineseekerApplication.retrofit.listingDataSource(),
    private val dataStore: ListingInquiryFieldDataStore,
    private val userDataStore: UserProfileDataStore
) {
    // Cached fields win; otherwise they are prefilled from the user profile
    val inquiryFields: Flow<InquiryFields> = dataStore.inquiryFields.combine(userDataStore.userProfile) {
        // The dealer flag is never prefilled and starts false whenever nothing is cached.
        cachedFields, userProfile -> cachedFields ?: InquiryFields(
        name = userProfile?.companyContactPerson ?: "",
        email = userProfile?.company?.email ?: "",
        phone = userProfile?.company?.phoneNumberString ?: "",
        company = userProfile?.company?.companyName ?: "",
        city = userProfile?.company?.postalCodeCityString ?: "",
        dealer = false
        )
    }

    suspend fun getCurrentUserProfile(): UserProfile? {
        // Takes only the profile's current value, suspending until the store emits once; yields
        // null when no profile is stored.
        return userDataStore.userProfile.first()
    }

    suspend fun updateInquiryField(newInquiryFields: InquiryFields) {
        // Once fields are saved, they come out through inquiryFields ahead of any profile prefill.
        dataStore.updateInquiryFields(newInquiryFields)
    }

    suspend fun sendInquiryRequest(inquiry: Inquiry, recaptchaToken: String, utmParameters: String? = null, header: Map<String, String> = emptyMap()): Result<String?> {
        val networkInquiry = inquiry.toInquiryNetwork(recaptchaToken)
        // Transport failures pass through unchanged; a delivered response is still checked for its
        // success flag.
        return listingDataSource.sendMessage(networkInquiry, utmParameters, header).fold({
            if (it.success) {
                Result.success(null)
            } else {
                // Joins every message of every field with newlines in map iteration order, e.g.
                // errors {email: [a, b], name: [c]} gives "a\nb\nc"; null errors give an empty
                // message.
                Result.failure(InquiryResponseException(it.errors?.values?.flatten()?.fold("") { text: String, value: String ->
                    if (text.isEmpty()) value else text + "\n" + value
                } ?: ""))
            }
        }, {
            Result.failure(it)
        })
    }
}
