package de.galtator.app.utils

import android.content.Context

import androidx.datastore.preferences.core.byteArrayPreferencesKey
import androidx.datastore.preferences.core.edit

import de.galtator.app.store
import de.galtator.app.common.inquiry.model.InquiryFields

import java.nio.charset.Charset

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Stores the last entered inquiry form fields encrypted in the preferences data store, so the next
 * inquiry form is prefilled with them.
 */
class ListingInquiryFieldDataStore(
    val context: Context,
) {
    companion object {
        private val json: Json by lazy {
            Json {
                ignoreUnknownKeys = true
            }
        }

        private const val KEY = "inquiry_fields"
    }

    /** Null until fields have been saved once. */
    val inquiryFields: Flow<InquiryFields?> = context.store.data
        .map { preferences ->
            preferences[byteArrayPreferencesKey(KEY)]?.let {
                val decrypted = SecurityUtil.decrypt(it)
                json.decodeFromString<InquiryFields>(decrypted.toString(Charset.defaultCharset()))
            }
        }

    suspend fun updateInquiryFields(newInquiryFields: InquiryFields) {
        context.store.edit { preferences ->
            preferences[byteArrayPreferencesKey(KEY)] = SecurityUtil.encrypt(
                json.encodeToString(newInquiryFields).encodeToByteArray()
            )
        }
    }
}
