/*
 * Builds a reply e-mail for a received inquiry and passes it to the UI as an event that opens a
 * mail app. getLatestResponseTemplate starts collecting the stored user profile into
 * currentProfile. replyButtonPressed later reads that profile together with the repository's
 * current response template. The reply is assembled by choosing a language, filling placeholders
 * in the template plus a localized contact block, appending a quote of the original message, and
 * building a localized subject. The body builder reads currentProfile, so a reply built before the
 * profile arrives carries no company details.
 */
package de.galtator.app.inquiry.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import de.galtator.app.MachineseekerApplication
import de.galtator.app.R
import de.galtator.app.common.data.UserProfile
import de.galtator.app.inquiry.domain.Message
import de.galtator.app.start.InfoRepository
import de.galtator.app.start.domain.ResponseTemplate
import de.galtator.app.utils.UserProfileDataStore
import de.galtator.app.utils.extensions.localizedResources
import java.util.Locale
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class InquiryDetailViewModel (
    application: Application,
    private val profileDataStore: UserProfileDataStore,
    private val infoRepository: InfoRepository
    ): AndroidViewModel(application) {

    /**
     * Last profile emitted by the data store; stays null until getLatestResponseTemplate has run
     * and the first value has arrived.
     */
    private var currentProfile: UserProfile? = null

    val responseTemplate: StateFlow<ResponseTemplate?> = infoRepository.responseTemplate

    // UI events
    private val _events = MutableSharedFlow<Event>()
    /**
     * Events are emitted without replay, so an emit while nobody collects is lost; the UI must
     * already be collecting when a reply is requested.
     */
    val events: SharedFlow<Event>
        get() = _events

    fun getLatestResponseTemplate() {
        viewModelScope.launch {
            // collectLatest keeps running for the life of viewModelScope, and each call to this
            // method starts another collector.
            profileDataStore.userProfile.collectLatest { userProfile ->
                currentProfile = userProfile
            }
        }
    }

    fun replyButtonPressed(message : Message) {
        viewModelScope.launch {
            val language = if(message.language != Locale.getDefault().language) "en" else message.language // the language of the message, or English if it differs from the device language
            // Example: with device language de, a message in fr gives en and a message in de gives
            // de; this locale picks the resources for both the body and the subject.
            val locale = Locale.Builder().setLanguage(language).build()
            // Null when the repository has not loaded a template yet; the body then starts with
            // the contact block.
            val responseText = responseTemplate.value?.getResponseTextForLanguage(language)
            val response = buildResponseText(message, responseText, locale)
            val subject = buildResponseSubject(message, locale)
            _events.emit(OpenMailAppEvent(message.email , subject, response))
        }
    }
    private fun buildResponseText(message: Message, responseTemplate: String?, locale: Locale): String {
        var response = responseTemplate ?: ""
        val companyName = currentProfile?.company?.companyName ?: ""
        val companyEmail = currentProfile?.company?.email ?: ""
        val companyNumber = currentProfile?.company?.phoneNumberString ?: ""
        val companyContactPerson = currentProfile?.companyContactPerson ?: ""
        val contactString = buildContactString(companyName, companyEmail, companyNumber, locale)
        val resources = localizedResources(getApplication(), locale)
        val amSchriebText = resources.getString(R.string.am_schrieb_template, message.getDateTime(), message.name)
        // placeholders are filled in both the template and the contact block
        response = (response + contactString).replace("{prospectName}", message.name)
            .replace("{listingReference}", message.title)
            .replace("{brand}", message.hostname)
            .replace("{companyContactPerson}", companyContactPerson)
            .replace("{listingLink}", message.prospectListingUrl)
        // Quotes the original below a separator, introduced by a localized line built from the
        // message date-time and sender name.
        response += "\n\n---\n" + amSchriebText + "\n\n" + message.message
        return response
    }

    private fun buildResponseSubject(message: Message, locale: Locale): String {
        val resources = localizedResources(getApplication(), locale)

        var subjectAsset = resources.getString(R.string.inquiry_response_subject)
        return subjectAsset.replace("{listingReference}", message.title)
            .replace("{brand}", message.hostname)
    }

    // example output, in the language of the given locale:
    //Firma:
    //E-Mail:
    //Telefon:
    private fun buildContactString(
        companyName: String?,
        companyEmail: String?,
        companyPhone: String?,
        locale: Locale
    ): String {
        var contactString = ""
        // Null or empty values skip their line; the caller maps missing profile fields to empty
        // strings, so absent details vanish instead of printing an empty label.
        if(companyName != null && companyName != ""){
            val resource = localizedResources(getApplication(), locale)
            val firmString = resource.getString(R.string.firma)
            contactString += "$firmString: $companyName \n"
        }
        if(companyEmail != null && companyEmail != ""){
            val resource = localizedResources(getApplication(), locale)
            val telefonnummerString = resource.getString(R.string.email)
            contactString += "$telefonnummerString: $companyEmail \n"
        }
        if(companyPhone != null && companyPhone != ""){
            val resource = localizedResources(getApplication(), locale)
            val emailString = resource.getString(R.string.telefon)
            contactString += "$emailString: $companyPhone \n"
        }
        return contactString
    }


    // UI events class definitions
    interface Event
    class OpenMailAppEvent(
        val mail : String,
        val subject : String,
        val responseText : String
    ) : Event

    companion object {
        /**
         * Each ViewModel gets a new UserProfileDataStore for the application, while the
         * InfoRepository is shared through MachineseekerApplication.
         */
        val Factory: ViewModelProvider.Factory = viewModelFactory {
            initializer {
                val app = this[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY] as Application
                InquiryDetailViewModel(
                    app,
                    UserProfileDataStore(app),
                    MachineseekerApplication.infoRepository
                )
            }
        }    }

}
