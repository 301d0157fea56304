/*
 * Stores one tracking session and one version-info record in Realm and converts them to the Db
 * model types. Reads are either one-shot queries or Flows that watch the first stored object and
 * emit null while none exists. Each write and delete runs in a realm.write transaction on the
 * injected dispatcher; the Flows are built without switching context.
 */
package de.galtator.realm

import de.galtator.api.LocalGeneralDataSource
import de.galtator.api.model.DbTrackingSession
import de.galtator.api.model.DbVersionInfo
import de.galtator.realm.model.RealmTrackingSession
import de.galtator.realm.model.RealmVersionUpdate

import io.realm.kotlin.Realm
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.ext.query

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class RealmGeneralDataSource(
    private val realm: Realm,
    private val dispatcher: CoroutineDispatcher
) : LocalGeneralDataSource {

    /**
     * Emits again on each change to the first session, and emits null when none is stored or it is
     * deleted.
     */
    override fun getTrackingSessionFlow(): Flow<DbTrackingSession?> {
        return realm.query<RealmTrackingSession>()
            .first()
            .asFlow()
            .map { it.obj?.toDbTrackingSession() }
    }

    /**
     * With UpdatePolicy.ALL, a stored session with the same primary key is overwritten rather than
     * rejected.
     */
    override suspend fun saveTrackingSession(session: DbTrackingSession) {
        withContext(dispatcher) {
            realm.write {
                copyToRealm(
                    RealmTrackingSession(
                        session
                    ),
                    updatePolicy = UpdatePolicy.ALL
                )
            }
        }
    }

    override suspend fun deleteTrackingSession() {
        withContext(dispatcher) {
            realm.write {
                // Removes every stored session, not only the first one.
                delete(query<RealmTrackingSession>())
            }
        }
    }

    override suspend fun getVersionInfo(): DbVersionInfo? {
        return withContext(dispatcher) {
            realm.query<RealmVersionUpdate>()
                .first()
                .find()
                ?.toDbVersionInfo()
        }
    }

    override fun getVersionInfoFlow(): Flow<DbVersionInfo?> {
        return realm.query<RealmVersionUpdate>()
            .first()
            .asFlow()
            .map { it.obj?.toDbVersionInfo() }

    }

    override suspend fun saveVersionInfo(info: DbVersionInfo) {
        withContext(dispatcher) {
            realm.write {
                // The found object is managed inside this transaction, so these assignments change
                // the stored record in place; a new record is built from info only when none
                // exists.
                val item = query<RealmVersionUpdate>()
                    .first()
                    .find()?.apply {
                        priority = info.priority
                            this.info = info.info
                            this.timesAppOpened = info.timesAppOpened
                    } ?: RealmVersionUpdate(info)

                copyToRealm(
                    item
                    ,
                    updatePolicy = UpdatePolicy.ALL
                )
            }
        }
    }

    override suspend fun deleteVersionInfo() {
        withContext(dispatcher) {
            realm.write {
                delete(query<RealmVersionUpdate>())
            }
        }
    }

}
