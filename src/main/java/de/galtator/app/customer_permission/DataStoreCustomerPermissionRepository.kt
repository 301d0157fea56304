/*
 * Keeps customer permission names as one string set in the app's preferences DataStore and exposes
 * them as a Flow of enum values. Each write replaces the whole stored set. Reads turn every stored
 * name back into a permission, and give an empty set when nothing has been stored yet.
 */
package de.galtator.app.customer_permission

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringSetPreferencesKey
import de.galtator.app.store
import kotlin.collections.emptySet
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class DataStoreCustomerPermissionRepository(private val context: Context) {

    // Stored names that no longer match a known permission are skipped.
    val permissions = context.store.data.map { preferences ->
        preferences[stringSetPreferencesKey(PERMISSIONS_KEY)]?.mapNotNull {
            try {
                 CustomerPermission.valueOf(it)
            } catch (oops: IllegalArgumentException) {
                null
            }
        }?.toSet() ?: emptySet()
    }

    fun hasPermission(permission: CustomerPermission): Flow<Boolean> = permissions.map { it.contains(permission) }

    /**
     * This writes an empty set rather than removing the key, so permissions emits an empty set
     * either way.
     */
    suspend fun clearPermissions() = updatePermissions(emptyList())

    /**
     * Converting the list to a set collapses duplicates, so a list of two identical names stores
     * one entry.
     */
    suspend fun updatePermissions(permissions: List<String>) = updatePermissions(permissions, context)

    companion object {
        private const val PERMISSIONS_KEY = "permissions"

        // Callers that hold only a Context can write here without an instance, and the permissions
        // flow sees the change because both use the same store.
        suspend fun updatePermissions(permissions: List<String>, context: Context) {
            context.store.edit { preferences ->
                preferences[stringSetPreferencesKey(PERMISSIONS_KEY)] = permissions.toSet()
            }
        }
    }

}
