package de.galtator.app.start.database

import de.galtator.app.App
import de.galtator.app.start.network.NetworkVersionUpdate
import io.realm.kotlin.MutableRealm
import io.realm.kotlin.Realm
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.ext.query
import io.realm.kotlin.notifications.ResultsChange
import kotlinx.coroutines.flow.Flow

/**
 * This class implements the repository pattern for the
 * [RealmVersionUpdate] objects.
 * Any changes to the data can be made using this repository.
 * Data can also be received and passed on to the UI via
 * [Flows] from this class.
 *
 */
class RealmVersionUpdateRepository(private val realm: Realm = App.realm!!) {

    /**
     * Get a [Flow] of all the data in the Realm Database given by the repository.
     * This can be collected in the UI and will be updated whenever the data in the
     * database changes
     *
     * @return [RealmVersionUpdate] data within the Database
     */
    fun getVersionUpdate(): Flow<ResultsChange<RealmVersionUpdate>> =
        realm.query<RealmVersionUpdate>("TRUEPREDICATE").asFlow()

    /**
     * Deletes all [RealmVersionUpdate]s whose priority differs from [priority].
     *
     * @param priority The priority of the entries to keep.
     * @param mutableRealm The MutableRealm to delete in
     */
    private fun cleanUpEntries(
        priority: String,
        mutableRealm: MutableRealm
    ) {
        mutableRealm.delete(
            mutableRealm.query<RealmVersionUpdate>(
                "priority != $0",
                priority
            ).find()
        )
    }

    /**
     * Creates a new [RealmVersionUpdate] or updates an existing one with new data.
     * Entries with a different priority are deleted first.
     *
     * @see NetworkVersionUpdate
     * @param networkVersionUpdate The API response to be saved
     * @param mutableRealm The Realm to save to. To avoid transaction nesting this should be in the scope of this method
     */
    fun createOrUpdateVersionUpdate(
        networkVersionUpdate: NetworkVersionUpdate,
        mutableRealm: MutableRealm
    ) {
        // A missing priority is stored as "none", so a null priority and a literal "none" count as
        // the same entry.
        val priority = networkVersionUpdate.priority ?: "none"
        // Runs before the lookup, so the query below only ever sees entries with the current
        // priority.
        cleanUpEntries(priority, mutableRealm)

        val results = mutableRealm
            .query<RealmVersionUpdate>("priority == $0", priority)
            .find()
        // With no match a new object is built. Otherwise the first match is updated in place, and
        // any further entries with the same priority are left untouched.
        val update = if (results.isEmpty())
            RealmVersionUpdate(networkVersionUpdate)
        else
            results.first().apply { updateWithNetworkVersionUpdate(networkVersionUpdate) }

        // UpdatePolicy.ALL overwrites an object with a matching primary key instead of failing on
        // the duplicate.
        mutableRealm.copyToRealm(
            update,
            UpdatePolicy.ALL
        )
    }
}
