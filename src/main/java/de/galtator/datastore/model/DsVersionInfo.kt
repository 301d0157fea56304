/*
 * Serializable DataStore copy of version info, converted to and from the api-layer DbVersionInfo
 * with all three fields copied unchanged.
 */
package de.galtator.datastore.model

import de.galtator.api.model.DbVersionInfo
import kotlinx.serialization.Serializable

@Serializable
data class DsVersionInfo(
    val priority: String,
    val info: String,
    val timesAppOpened: Long
){
    companion object{
        /**
         * These are companion extensions, so callers need the companion in scope, e.g.
         * with(DsVersionInfo){ ... }.
         */
        internal fun DsVersionInfo.toDbVersionInfo(): DbVersionInfo{
            return DbVersionInfo(
                priority = priority,
                info = info,
                timesAppOpened = timesAppOpened
            )
        }

        internal fun DbVersionInfo.toDsVersionInfo(): DsVersionInfo{
            return DsVersionInfo(
                priority = priority,
                info = info,
                timesAppOpened = timesAppOpened
            )
        }
    }
}
