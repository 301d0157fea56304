/*
 * Base view model for the profile edit screens. Subclasses store and return field values through
 * setValue and getValue, while this class supplies the label and icon resource for each attribute.
 * changelog and errors are Compose state, so composables that read them recompose when a new list
 * or map is assigned to them.
 */
package de.galtator.app.account.update

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import de.galtator.app.R
import de.galtator.core.ui.utils.UiText

abstract class UpdateProfileViewModel(application: Application) : AndroidViewModel(application) {
    var changelog by mutableStateOf<List<String>>(emptyList())
    /**
     * Keys are strings, each mapped to a list of messages; the map starts empty.
     */
    var errors by mutableStateOf<Map<String, List<String>>>(emptyMap())

    /**
     * Value storage is left to subclasses; this class keeps no field values itself.
     */
    abstract fun setValue(attribute: UpdateProfileAttribute, value: String)

    abstract fun getValue(attribute: UpdateProfileAttribute): String

    fun getLabelForAttribute(attribute: UpdateProfileAttribute): UiText {
        // The when lists every constant and has no else branch, so adding a constant to
        // UpdateProfileAttribute fails compilation until a label is added here.
        return when(attribute) {
            // company data
            UpdateProfileAttribute.COMPANY -> UiText.StringResource(R.string.account_update_company_name)
            UpdateProfileAttribute.VAT_NUMBER -> UiText.StringResource(R.string.account_update_company_vat)
            UpdateProfileAttribute.WEBSITE -> UiText.StringResource(R.string.account_update_company_website)

            // contact
            UpdateProfileAttribute.FIRSTNAME -> UiText.StringResource(R.string.account_update_contact_firstname)
            UpdateProfileAttribute.LASTNAME -> UiText.StringResource(R.string.account_update_contact_lastname)
            UpdateProfileAttribute.PHONE -> UiText.StringResource(R.string.account_update_contact_phone_number)
            // PHONE and MOBIL share the same label resource, so both fields show the same text.
            UpdateProfileAttribute.MOBIL -> UiText.StringResource(R.string.account_update_contact_phone_number)
            UpdateProfileAttribute.EMAIL -> UiText.StringResource(R.string.account_update_contact_mail)

            // billing address
            UpdateProfileAttribute.STREET -> UiText.StringResource(R.string.account_update_address_street)
            UpdateProfileAttribute.POSTALCODE -> UiText.StringResource(R.string.account_update_address_postal_code)
            UpdateProfileAttribute.CITY -> UiText.StringResource(R.string.account_update_address_city)
            UpdateProfileAttribute.COUNTRY -> UiText.StringResource(R.string.account_update_address_country)
            // SALUTATION gets an empty dynamic string instead of a string resource.
            UpdateProfileAttribute.SALUTATION -> UiText.DynamicString("")
        }
    }

    /**
     * Returns a drawable resource id, or null for POSTALCODE; SALUTATION, FIRSTNAME and LASTNAME
     * all share ic_user.
     */
    fun getImageVectorForAttribute(attribute: UpdateProfileAttribute): Int? {
        return when(attribute) {
            // company data
            UpdateProfileAttribute.COMPANY -> R.drawable.ic_briefcase
            UpdateProfileAttribute.VAT_NUMBER -> R.drawable.ic_id_card
            UpdateProfileAttribute.WEBSITE -> R.drawable.ic_browser

            // contact
            UpdateProfileAttribute.SALUTATION -> R.drawable.ic_user
            UpdateProfileAttribute.FIRSTNAME -> R.drawable.ic_user
            UpdateProfileAttribute.LASTNAME -> R.drawable.ic_user
            UpdateProfileAttribute.PHONE -> R.drawable.ic_phone
            UpdateProfileAttribute.MOBIL -> R.drawable.ic_phone
            UpdateProfileAttribute.EMAIL -> R.drawable.ic_at

            UpdateProfileAttribute.STREET -> R.drawable.ic_building
            UpdateProfileAttribute.POSTALCODE -> null
            UpdateProfileAttribute.CITY -> R.drawable.ic_city
            UpdateProfileAttribute.COUNTRY -> R.drawable.ic_globe

            else -> R.drawable.ic_user
        }
    }
}
