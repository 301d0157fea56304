package de.galtator.app.persistent_storage

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * The delegate creates one DataStore per file name for the whole process.
 */
private val Context.keyValueStore: DataStore<Preferences>
        by preferencesDataStore(
            name = "app_preferences_data_store"
        )
