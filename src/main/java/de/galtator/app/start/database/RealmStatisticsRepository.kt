package de.galtator.app.start.database

import de.galtator.app.App
import de.galtator.app.start.network.CounterResponse
import io.realm.kotlin.MutableRealm
import io.realm.kotlin.Realm
import io.realm.kotlin.ext.query
import io.realm.kotlin.notifications.ResultsChange
import kotlinx.coroutines.flow.Flow

/**
 * This class implements the repository pattern for the
 * [RealmStatistics] objects.
 * Any changes to the data can be made using this repository.
 * Data can also be received and passed on to the UI via
 * [Flows] from this class.
 *
 */
class RealmStatisticsRepository(private val realm: Realm = App.realm!!) {

    /**
     * Get a [Flow] of all the data in the Realm Database given by the repository.
     * This can be collected in the UI and will be updated whenever the data in the
     * database changes
     *
     * @return [RealmStatistics] data within the Database
     */
    fun getStatistics(): Flow<ResultsChange<RealmStatistics>> =
        realm.query<RealmStatistics>("TRUEPREDICATE").asFlow()


    /**
     * Deletes every stored statistics object. As a MutableRealm extension it can only run inside a
     * write transaction.
     */
    private fun MutableRealm.cleanUpEntries() {
        delete(
            query<RealmStatistics>("TRUEPREDICATE").find()
        )
    }

    /**
     * Replaces all stored [RealmStatistics] with a new one built from the API response.
     *
     * @param networkStatistics The API response to be saved
     * @param mutableRealm The Realm to save to. To avoid transaction nesting this should be in the scope of this method
     */
    @Suppress("unused")
    fun createStatistics(networkStatistics: CounterResponse, mutableRealm: MutableRealm) {
        // Clearing first leaves the object created below as the only stored statistics. Without
        // it, each call would add another row.
        mutableRealm.cleanUpEntries()
        // The API's sellerCount, offerCount and buyerCount are copied one to one.
        val realmStatistics = RealmStatistics().apply {
            sellerCount = networkStatistics.sellerCount
            offerCount = networkStatistics.offerCount
            buyerCount = networkStatistics.buyerCount
        }
        mutableRealm.copyToRealm(realmStatistics)
    }
}
